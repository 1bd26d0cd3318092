/*
 * Ties to the home activity and calls abortBroadcast on every broadcast it receives, which stops
 * an ordered broadcast from reaching lower-priority receivers.
 */
package com.garrivan.ftphoto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 首页离线消息广播接收器：阻断广播。
 */
class OfflineMessageReceiver extends BroadcastReceiver {
	// 首页
	final HomeActivity activity;

	OfflineMessageReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		abortBroadcast();
	}
}
