/*
 * Applies templateList entry 2 as the photo spec, so the list must hold at least three templates.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 护照按钮点击监听器。
 */
class PhotoSizeOtherClickListener implements View.OnClickListener {
	final HomeActivity activity;

	PhotoSizeOtherClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.applyPhotoSpec(activity.templateList.get(2));
	}
}
