/*
 * Asks the server for the latest version with a checkVersion POST and parses the reply. It then
 * compares the reply's message with the installed versionName. A newer version is recorded in the
 * user session, and a toast is shown unless the check is silent.
 */
package com.garrivan.ftphoto.model.request;

import android.content.Context;
import android.content.pm.PackageManager;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.ApiClient;
import com.garrivan.ftphoto.model.po.FtResponse;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.garrivan.ftphoto.ui.common.UserSession;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 版本检查：服务端的最新版本号高于本应用的 versionName 时记下有新版本。
 * silent 为 true 时（首页启动时）不提示。
 */
public class OrderRequest {

	private final Context context;
	private final boolean silent;

	public OrderRequest(Context context, boolean silent) {
		this.context = context;
		this.silent = silent;
	}

	public void execute() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", "checkVersion");

		// The callback runs when the request completes, and it uses context then for both the
		// session update and the toast.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiClient.url("/photoapp/api/api.ft"), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						FtResponse response = FtResponse.parse(new Gson(), responseInfo.result);
						if (response == null) {
							// A reply that cannot be parsed goes down the failure path, so a
							// non-silent check shows the no-network toast.
							onFailure(null, responseInfo.result);
							return;
						}
						// The server's msg field carries the version string; for example, msg 1.3
						// against installed 1.2.9 compares 1 = 1, then 3 > 2, so newer is true.
						boolean newer = compareVersion(response.getMsg(), currentVersion()) > 0;
						if (newer)
							UserSession.getInstance(context).setNewVersion(true);
						if (!silent)
							ToastUtils.showToast(context, newer ? R.string.version_new : R.string.version_latest);
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						if (!silent)
							ToastUtils.showToast(context, R.string.nonetwork);
					}
				});
	}

	/**
	 * Falls back to "0" if the package lookup fails, so any server version with a nonzero segment
	 * counts as newer.
	 */
	private String currentVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}

	/** 按点分的各段数字比较，缺少的段视为 0，如 1.10 > 1.9，1.0 = 1.0.0。 */
	private static int compareVersion(String a, String b) {
		// Each segment is parsed as a decimal integer; the loop runs over the longer array and
		// returns at the first unequal pair.
		String[] pa = a.split("\\."), pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
			int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
			if (x != y)
				return x < y ? -1 : 1;
		}
		return 0;
	}
}
