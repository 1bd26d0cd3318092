/*
 * Sends the user from the login screen to registration by calling LoginActivity.goToRegister on
 * each click.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class LoginActivityRegisterClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.goToRegister();
    }

    LoginActivityRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;
}
