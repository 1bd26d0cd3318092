/*
 * Refresh button handler for the develop screen that calls the activity's refresh with the
 * activity's stored context.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 照片冲印界面刷新监听器。
 */
class DevelopRefreshListener implements View.OnClickListener {
	// 照片冲印界面
	final DevelopActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 照片冲印界面
	 */
	DevelopRefreshListener(DevelopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refresh(activity.context);
	}
}
