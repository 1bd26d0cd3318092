/*
 * Routes a click on the album button to HomeActivity.openPhotoAlbum.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 我的相册按钮点击监听器。
 */
class AlbumClickListener implements View.OnClickListener {
	final HomeActivity activity;

	AlbumClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openPhotoAlbum();
	}
}
