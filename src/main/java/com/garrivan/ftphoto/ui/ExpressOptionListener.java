/*
 * Express delivery option handler: it puts the develop screen into express mode, swaps the checked
 * and unchecked backgrounds of the two delivery options, and shows the contact fields that the
 * submit check then requires.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

import com.garrivan.ftphoto.R;

/**
 * 快递选项点击监听器。
 */
class ExpressOptionListener implements View.OnClickListener {
	// 照片冲印界面
	final DevelopActivity activity;

	/**
	 * 构造方法。
	 * 
	 * @param activity 照片冲印界面
	 */
	ExpressOptionListener(DevelopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isExpress = true;
		activity.expressOption.setBackgroundResource(R.drawable.mhpo_pay_choose_checked);
		activity.selfPickupOption.setBackgroundResource(R.drawable.mhpo_pay_choose_unchecked);
		activity.contactLayout.setVisibility(View.VISIBLE);
		activity.contactHint.setVisibility(View.VISIBLE);
	}
}
