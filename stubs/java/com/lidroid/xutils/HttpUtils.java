/*
 * Stand-in for the xUtils HTTP client, which no registry here serves: real HTTP over
 * HttpURLConnection on a background thread, callbacks on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;

public class HttpUtils {

	private static final String BOUNDARY = "----xutilsBoundary7MA4YWxkTrZu0gW";

	/**
	 * Unlike xUtils, whose send returns an HttpHandler for cancelling the request, this stub
	 * returns nothing and never calls onLoading, so no upload or download progress is reported.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		callBack.onStart();
		new Thread(new Runnable() {
			public void run() {
				try {
					final String result = execute(method, url, params);
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(result));
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						public void run() {
							callBack.onFailure(new HttpException(e), e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
		StringBuilder query = new StringBuilder();
		for (String[] pair : params.getQueryParams())
			query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
		if (query.length() > 0)
			url += (url.contains("?") ? "&" : "?") + query;
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(30000);
		connection.setRequestMethod(method.name());
		if (method == HttpRequest.HttpMethod.POST) {
			connection.setDoOutput(true);
			Map<String, File> files = params.getFileParams();
			connection.setRequestProperty("Content-Type", files.isEmpty() ? "application/x-www-form-urlencoded"
					: "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = connection.getOutputStream();
			for (Map.Entry<String, File> entry : files.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + entry.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				out.write(Files.readAllBytes(entry.getValue().toPath()));
				out.write("\r\n".getBytes("UTF-8"));
			}
			if (!files.isEmpty())
				out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
		}
		int status = connection.getResponseCode();
		if (status < 200 || status > 299)
			throw new HttpException("HTTP " + status);
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			body.write(buffer, 0, n);
		in.close();
		return body.toString("UTF-8");
	}
}
