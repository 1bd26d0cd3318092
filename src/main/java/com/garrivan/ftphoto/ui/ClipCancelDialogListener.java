/*
 * Dialog button handler for the crop screen's cancel prompt. It ignores which button was pressed
 * and always ends the crop screen with a cancelled result.
 */
package com.garrivan.ftphoto.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 图片裁剪取消对话框按钮的点击监听器。
 */
class ClipCancelDialogListener implements DialogInterface.OnClickListener {
	// 图片裁剪界面
	final ClipActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 图片裁剪界面
	 */
	ClipCancelDialogListener(ClipActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 返回 RESULT_CANCELED
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
