/*
 * Resets a password from a phone number and a new password, after the same checks used for
 * registration. The reply is parsed into an FtResponse. A rescode of 200 toasts success and opens
 * the login screen with the phone prefilled, then closes this one. Other codes show the server's
 * message, and an unparsable reply or transport error shows the no-network toast.
 */
package com.garrivan.ftphoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.ApiClient;
import com.garrivan.ftphoto.model.po.FtResponse;
import com.garrivan.ftphoto.ui.common.BaseActivity;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.garrivan.ftphoto.ui.listener.RegisterClickListener;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 忘记密码：手机号与新密码，服务端重置后转到登录界面。
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both fields are bound in onCreate and read on each submit click.
	 */
	private EditText phoneEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);

		initTitleBar();
		setTitleText(getString(R.string.forget_pwd));

		phoneEdit = (EditText) findViewById(R.id.txtPhone);
		passwordEdit = (EditText) findViewById(R.id.txtPassword);
		// The clear button is visible only while the phone field has text, and tapping it empties
		// the field.
		ToastUtils.bindClearButton(phoneEdit, (ImageButton) findViewById(R.id.btntxtPhoneDelete));
		findViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Declared final because the success callback reads it later to pass to the login screen.
		final String phone = phoneEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// Validates a non-empty 11-digit phone starting with 1, a password of 6 to 30 characters
		// and an available network; on failure it has already shown its own toast.
		if (!RegisterClickListener.checkInput(this, phone, password))
			return;

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", "forgetPwd");
		params.addQueryStringParameter("telphone", phone);
		params.addQueryStringParameter("pwd", password);

		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiClient.url("/photoapp/api/api.ft"), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						FtResponse response = FtResponse.parse(new Gson(), responseInfo.result);
						if (response == null) {
							// A null from parse is handled like a transport error.
							onFailure(null, responseInfo.result);
						} else if (response.getRescode() == 200) {
							ToastUtils.showToast(ForgetPwdActivity.this, R.string.success_reset_pwd);
							Intent intent = new Intent(ForgetPwdActivity.this, LoginActivity.class);
							// The login screen receives only the number, under the extra key
							// "telphone"; the password is not passed on.
							intent.putExtra("telphone", phone);
							startActivity(intent);
							// Finishing after startActivity removes this form from the back stack,
							// so Back from login does not return here.
							finish();
						} else {
							ToastUtils.showToast(ForgetPwdActivity.this, response.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtils.showToast(ForgetPwdActivity.this, R.string.nonetwork);
					}
				});
	}
}
