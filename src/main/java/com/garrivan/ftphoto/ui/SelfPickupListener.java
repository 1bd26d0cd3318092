/*
 * Self-pickup option handler: it switches to self-pickup only when the chosen shop's tag says
 * pickup is supported, clearing the contact name and address. Otherwise it keeps express mode and
 * explains why in a toast.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.common.ToastUtils;

/**
 * 自取选项点击监听器。
 */
class SelfPickupListener implements View.OnClickListener {
	// 照片冲印界面
	final DevelopActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 照片冲印界面
	 */
	SelfPickupListener(DevelopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isExpress = false;
		System.out.println((Integer) activity.shopText.getTag(R.id.shop_tag_1) + "  >>>>>>>>>>>>>>>>");
		// ShopSelectListener sets shop_tag_1 from the shop's getSfzq value; only 1 allows pickup,
		// and a missing tag sends the click to the else branch.
		if (activity.shopText.getTag(R.id.shop_tag_1) != null && (Integer) activity.shopText.getTag(R.id.shop_tag_1) == 1) {
			activity.selfPickupOption.setBackgroundResource(R.drawable.mhpo_pay_choose_checked);
			activity.expressOption.setBackgroundResource(R.drawable.mhpo_pay_choose_unchecked);
			activity.contactLayout.setVisibility(View.GONE);
			activity.contactHint.setVisibility(View.GONE);
			activity.contactEdit.setText("");
			activity.contactAddressEdit.setText("");
		} else {
			activity.isExpress = true;
			Object[] body = new Object[] { activity.shopText.getText().toString() };
			// When the shop text equals the fixed escaped string, the not_empty_shop toast is
			// shown; any other text is inserted into the not_support_zq message.
			if (body[0].equals("\u6307\u5b9a\u53d6\u76f8\u70b9"))
				ToastUtils.showToast(activity, R.string.not_empty_shop);
			else
				ToastUtils.showToast(activity, activity.getResources().getString(R.string.not_support_zq, body));
		}
	}
}
