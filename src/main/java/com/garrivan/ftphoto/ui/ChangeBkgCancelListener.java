/*
 * Cancel button handler for the background-change crop screen: a click closes that screen and
 * reports a cancelled result to whatever started it.
 */
package com.garrivan.ftphoto.ui;

import android.app.Activity;
import android.view.View;

/**
 * 换底裁剪界面取消按钮监听器。
 */
class ChangeBkgCancelListener implements View.OnClickListener {
	// 换底裁剪界面
	final ChangeBkgActivity activity;

	/**
	 * 构造方法。
	 * 
	 * @param activity 换底裁剪界面
	 */
	ChangeBkgCancelListener(ChangeBkgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 返回 RESULT_CANCELED
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
