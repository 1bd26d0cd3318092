/*
 * Reports whether the device has a connected active network, using the system connectivity
 * service.
 */
package com.garrivan.ftphoto.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	// 微信分享的 app id 与 secret（占位值）
	public static final String appId = "wx0000000000000000";
	public static final String appSecret = "00000000000000000000000000000000";

	/**
	 * Returns false when the connectivity service or the active network info is missing, and true
	 * only when the active network reports that it is connected.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
