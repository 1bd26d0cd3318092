/*
 * Clears the login screen's password field on click; setText(null) leaves the field empty.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class ClearPasswordClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.passwordEdit.setText(null);
    }

    ClearPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;
}
