/*
 * Toggles the register screen's password between shown and masked, using the show button's
 * selected state as the only record of which mode is active.
 */
package com.garrivan.ftphoto.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordVisibilityClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Not selected means the text is currently masked, so this branch reveals it.
        if(!activity.passwordShowButton.isSelected()) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Places the cursor after the last character once the display mode changes.
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
            activity.passwordShowButton.setSelected(true);
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
            activity.passwordShowButton.setSelected(false);
        }
    }

    PasswordVisibilityClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    final RegisterActivity activity;
}
