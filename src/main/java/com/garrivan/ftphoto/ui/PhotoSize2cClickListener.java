/*
 * Applies templateList entry 1 as the photo spec, so the list must hold at least two templates.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 二寸照按钮点击监听器。
 */
class PhotoSize2cClickListener implements View.OnClickListener {
	final HomeActivity activity;

	PhotoSize2cClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.applyPhotoSpec(activity.templateList.get(1));
	}
}
