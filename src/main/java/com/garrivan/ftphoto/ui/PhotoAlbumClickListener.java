/*
 * Closes the home screen's infoPopup first and then calls HomeActivity.openGallery.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 规格弹窗中相册按钮点击监听器。
 */
class PhotoAlbumClickListener implements View.OnClickListener {
	final HomeActivity activity;

	PhotoAlbumClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.infoPopup.dismiss();
		activity.openGallery();
	}
}
