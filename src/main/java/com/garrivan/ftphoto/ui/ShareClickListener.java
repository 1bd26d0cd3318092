/*
 * Opens the share panel through the home activity's socialService, passing the activity and false.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 分享按钮点击监听器。
 */
class ShareClickListener implements View.OnClickListener {
	final HomeActivity activity;

	ShareClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.socialService.openShare(activity, false);
	}
}
