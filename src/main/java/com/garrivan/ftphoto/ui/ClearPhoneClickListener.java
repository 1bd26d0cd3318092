package com.garrivan.ftphoto.ui;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.passwordEdit.setText(null);
    }

    ClearPhoneClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;
}
