/*
 * Dismisses the home screen's capture guide popup and writes a false isFirstClick flag to a
 * private preferences file so the guide is recorded as seen. It then calls openCamera(true) on the
 * home activity.
 */
package com.garrivan.ftphoto.ui;

import android.content.Context;
import android.view.View;

/**
 * 拍照引导“我知道了”按钮点击监听器：记住已看过引导，再打开相机。
 */
class GuideKnowClickListener implements View.OnClickListener {
	final HomeActivity activity;

	GuideKnowClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.guidePopup.dismiss();
		activity.getSharedPreferences("com.ftphoto.captureguid.pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstClick", false).commit();
		activity.openCamera(true);
	}
}
