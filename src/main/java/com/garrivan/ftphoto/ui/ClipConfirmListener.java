/*
 * Confirm button handler for the crop screen that passes each click straight to the activity's
 * confirm method.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 图片裁剪确定按钮点监听器。
 */
class ClipConfirmListener implements View.OnClickListener {
	// 图片裁剪界面
	final ClipActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 图片裁剪界面
	 */
	ClipConfirmListener(ClipActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.confirm();
	}
}
