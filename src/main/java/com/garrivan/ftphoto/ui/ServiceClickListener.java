/*
 * Delegates each click to HomeActivity.openChat and keeps no state besides the activity.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 客服文字点击监听器。
 */
class ServiceClickListener implements View.OnClickListener {
	final HomeActivity activity;

	ServiceClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openChat();
	}
}
