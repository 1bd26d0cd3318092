/*
 * Applies templateList entry 0 as the photo spec, so the list must hold at least one template.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 一寸照按钮点击监听器。
 */
class PhotoSize1cClickListener implements View.OnClickListener {
	final HomeActivity activity;

	PhotoSize1cClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.applyPhotoSpec(activity.templateList.get(0));
	}
}
