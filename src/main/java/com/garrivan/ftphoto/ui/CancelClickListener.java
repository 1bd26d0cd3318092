/*
 * Closes HomeActivity's size popup when its cancel button is clicked, and changes nothing else.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 规格弹窗中取消按钮点击监听器。
 */
class CancelClickListener implements View.OnClickListener {
	final HomeActivity activity;

	CancelClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.infoPopup.dismiss();
	}
}
