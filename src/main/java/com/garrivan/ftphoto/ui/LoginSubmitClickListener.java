/*
 * Validates the login form and, if it passes, posts the credentials with an xUtils HttpUtils
 * request whose reply goes to LoginRequestCallback. The checks run in order: phone empty, phone
 * format, password empty, password length 6 to 30, then network availability. The first check that
 * fails shows a toast, and nothing is sent.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.ApiClient;
import com.garrivan.ftphoto.common.NetworkUtils;
import com.garrivan.ftphoto.ui.common.FormUtils;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

class LoginSubmitClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        String password = activity.passwordEdit.getText().toString();
        String phone = activity.phoneEdit.getText().toString();
        if(FormUtils.isEmpty(phone)) {
            ToastUtils.showToast(activity, R.string.prompt_phone_empty_enter);
        } else if(!FormUtils.isValidPhone(phone)) {
            ToastUtils.showToast(activity, R.string.prompt_invalid_phone_format);
        } else {

            String currentPassword = activity.passwordEdit.getText().toString();
            if(FormUtils.isEmpty(currentPassword)) {
                ToastUtils.showToast(activity, R.string.prompt_current_password_empty);

            } else if(FormUtils.isEmpty(currentPassword)) {
                ToastUtils.showToast(activity, R.string.prompt_current_password_empty);

            } else if(currentPassword.length() < 6) {
                ToastUtils.showToast(activity,
                        R.string.prompt_password_too_short, new Object[]{6});

            } else if(currentPassword.length() > 30) {
                ToastUtils.showToast(activity,
                        R.string.prompt_password_too_long, new Object[]{30});

            } else {
                // valid password format
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showToast(activity, R.string.nonetwork);
                } else {
                    // The values go into the query string of a POST, and method=login selects the
                    // action on the shared API endpoint.
                    final RequestParams params = new RequestParams();
                    params.addQueryStringParameter("method", "login");
                    params.addQueryStringParameter("telphone", phone);
                    params.addQueryStringParameter("pwd", password);

                    HttpUtils http = new HttpUtils();
                    // The callback keeps this listener so it can reach the activity's dialog,
                    // fields and navigation when the reply arrives.
                    http.send(HttpRequest.HttpMethod.POST,
                            ApiClient.url("/photoapp/api/api.ft"),
                            params,
                            new LoginRequestCallback(this)
                    );

                }
            }
        }
    }

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;
}
