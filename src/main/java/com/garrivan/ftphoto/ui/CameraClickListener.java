/*
 * On a camera click, closes the size popup and then calls HomeActivity.checkFirstLaunch, in that
 * order.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 规格弹窗中拍照按钮点击监听器：先显示拍照引导。
 */
class CameraClickListener implements View.OnClickListener {
	final HomeActivity activity;

	CameraClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.infoPopup.dismiss();
		activity.checkFirstLaunch();
	}
}
