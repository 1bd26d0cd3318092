/*
 * Handles the register button. checkInput validates the phone, the password and the network; then
 * a POST with method register, the phone and the password goes to the API. The waiting dialog
 * shows in onStart and is dismissed on both success and failure. Rescode 200 passes the phone to
 * RegisterActivity.startLogin, other codes show the server message, and an unparsable reply ends
 * in the no-network toast. checkInput is static and also serves the forgotten-password screen.
 */
package com.garrivan.ftphoto.ui.listener;

import android.content.Context;
import android.view.View;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.ApiClient;
import com.garrivan.ftphoto.common.NetworkUtils;
import com.garrivan.ftphoto.model.po.FtResponse;
import com.garrivan.ftphoto.ui.RegisterActivity;
import com.garrivan.ftphoto.ui.common.FormUtils;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.garrivan.ftphoto.ui.dialog.RegisterHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 注册按钮：校验手机号与密码后向服务端注册，成功后转到登录界面。
 */
public class RegisterClickListener implements View.OnClickListener {

	private final RegisterActivity activity;
	private final RegisterHelper registerHelper;

	public RegisterClickListener(RegisterActivity activity, RegisterHelper registerHelper) {
		this.activity = activity;
		this.registerHelper = registerHelper;
	}

	/** 与登录相同的手机号、密码及网络校验，不通过时提示并返回 false。 */
	public static boolean checkInput(Context context, String phone, String password) {
		if (FormUtils.isEmpty(phone))
			ToastUtils.showToast(context, R.string.prompt_phone_empty_enter);
		else if (!FormUtils.isValidPhone(phone))
			ToastUtils.showToast(context, R.string.prompt_invalid_phone_format);
		else if (FormUtils.isEmpty(password))
			ToastUtils.showToast(context, R.string.prompt_current_password_empty);
		else if (password.length() < 6)
			ToastUtils.showToast(context, R.string.prompt_password_too_short, new Object[] { 6 });
		else if (password.length() > 30)
			ToastUtils.showToast(context, R.string.prompt_password_too_long, new Object[] { 30 });
		else if (!NetworkUtils.isNetworkAvailable(context))
			ToastUtils.showToast(context, R.string.nonetwork);
		else
			return true;
		// Reached by every failing branch; only the final else returns true.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Declared final so the callback can hand it to startLogin.
		final String phone = activity.getPhoneEdit().getText().toString();
		String password = activity.getPasswordEdit().getText().toString();
		if (!checkInput(activity, phone, password))
			return;

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", "register");
		params.addQueryStringParameter("telphone", phone);
		params.addQueryStringParameter("pwd", password);

		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiClient.url("/photoapp/api/api.ft"), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// onStart runs before the request is sent, so the dialog is visible while
						// waiting.
						registerHelper.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Dismissed first on every path; the null case then calls onFailure, which
						// dismisses again.
						registerHelper.dismiss();
						FtResponse response = FtResponse.parse(new Gson(), responseInfo.result);
						if (response == null)
							onFailure(null, responseInfo.result);
						else if (response.getRescode() == 200)
							activity.startLogin(phone);
						else
							ToastUtils.showToast(activity, response.getMsg());
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						registerHelper.dismiss();
						ToastUtils.showToast(activity, R.string.nonetwork);
					}
				});
	}
}
