/*
 * Collects feedback text, rejects blank input and POSTs it to the shared API endpoint with the
 * method name and the username saved in the session. The reply is parsed into an FtResponse. A
 * rescode of 200 shows a success toast and closes the screen, and any other code shows the
 * server's message. A reply that cannot be parsed, or a transport error, shows the no-network
 * toast.
 */
package com.garrivan.ftphoto.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.ApiClient;
import com.garrivan.ftphoto.model.po.FtResponse;
import com.garrivan.ftphoto.ui.common.BaseActivity;
import com.garrivan.ftphoto.ui.common.FormUtils;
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
 * 意见反馈：内容连同当前登录的手机号发给服务端。
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in onCreate once the layout is inflated, and read only when the send button is clicked.
	 */
	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		// initTitleBar looks up the title bar views in this layout, so it must run after
		// setContentView; setTitleText depends on it having run.
		initTitleBar();
		setTitleText(getString(R.string.feedback));

		contentEdit = (EditText) findViewById(R.id.feedbackContent);
		findViewById(R.id.btnSend).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String content = contentEdit.getText().toString();
		// isEmpty trims first, so whitespace-only text such as "   " is also rejected and no
		// request is sent.
		if (FormUtils.isEmpty(content)) {
			ToastUtils.showToast(this, R.string.feedback_empty);
			return;
		}

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", "feedback");
		// The phone number stored as username at login identifies the sender; with no saved login,
		// the preference's default is sent instead.
		params.addQueryStringParameter("telphone", UserSession.getInstance(this).getUsername());
		params.addQueryStringParameter("content", content);

		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiClient.url("/photoapp/api/api.ft"), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A null from parse is handled like a transport error by routing it to
						// onFailure.
						FtResponse response = FtResponse.parse(new Gson(), responseInfo.result);
						if (response == null) {
							onFailure(null, responseInfo.result);
						} else if (response.getRescode() == 200) {
							ToastUtils.showToast(FeedbackActivity.this, R.string.feedback_success);
							// The screen closes only on success, so the typed text stays when the
							// server rejects it.
							finish();
						} else {
							ToastUtils.showToast(FeedbackActivity.this, response.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtils.showToast(FeedbackActivity.this, R.string.nonetwork);
					}
				});
	}
}
