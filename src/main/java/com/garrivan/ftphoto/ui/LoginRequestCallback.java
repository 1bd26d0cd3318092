/*
 * Receives the reply to the login POST sent by LoginSubmitClickListener and reaches LoginActivity
 * through that listener. It shows the loading dialog when the request starts and dismisses it on
 * success or failure. A successful HTTP reply is parsed with the activity's Gson into an
 * FtResponse. Only rescode 200 counts as a login: it stores the logged-in flag and the phone
 * number as username in UserSession, then moves to the home screen.
 */
package com.garrivan.ftphoto.ui;

import android.util.Log;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.model.po.FtResponse;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.garrivan.ftphoto.ui.common.UserSession;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoginRequestCallback extends RequestCallBack<String> {
    @Override
    public void onStart() {
        clickListener.activity.loadingDialog.show();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.i(clickListener.activity.TAG, responseInfo.result);
        clickListener.activity.loadingDialog.dismiss();
        FtResponse ftResponse = FtResponse.parse(clickListener.activity.gson, responseInfo.result);
        // A null parse result is reported with the same error_logininfo message that onFailure
        // uses.
        if(ftResponse == null) {
            ToastUtils.showToast(clickListener.activity.getApplicationContext(), R.string.error_logininfo);
        } else {
            Log.i(clickListener.activity.TAG, ftResponse + " === " + ftResponse.getRescode());
            if(ftResponse.getRescode() == 200) {
                ToastUtils.showToast(clickListener.activity.getApplicationContext(), R.string.success_login);
                UserSession userSession = UserSession.getInstance(clickListener.activity);
                userSession.setLoggedIn(true);
                // The username is read from the phone field when the reply arrives, not captured
                // when the request was sent.
                userSession.setUsername(clickListener.activity.phoneEdit.getText().toString());
                clickListener.activity.goToHome();

            } else {
                ToastUtils.showToast(clickListener.activity.getApplicationContext(), R.string.error_login);
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        clickListener.activity.loadingDialog.dismiss();
        ToastUtils.showToast(clickListener.activity.getApplicationContext(), R.string.error_logininfo);
    }

    LoginRequestCallback(LoginSubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    final LoginSubmitClickListener clickListener;
}
