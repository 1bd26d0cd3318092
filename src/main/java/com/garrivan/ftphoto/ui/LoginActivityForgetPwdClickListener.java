/*
 * Forwards each click to goToForgetPwd on the LoginActivity passed to the constructor.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class LoginActivityForgetPwdClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.goToForgetPwd();
    }

    LoginActivityForgetPwdClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;
}
