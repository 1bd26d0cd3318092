/*
 * Routes a click on the top-left button to HomeActivity.toggle.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 左上角按钮点击监听器：打开或关闭侧滑菜单。
 */
class AdditionalClickListener implements View.OnClickListener {
	final HomeActivity activity;

	AdditionalClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.toggle();
	}
}
