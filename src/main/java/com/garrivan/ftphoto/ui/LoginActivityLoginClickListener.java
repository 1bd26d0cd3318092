package com.garrivan.ftphoto.ui;

import android.view.View;

class LoginActivityLoginClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.goToRegister();
    }

    LoginActivityLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;
}
