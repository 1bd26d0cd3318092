/*
 * Controls how the login password field looks as focus changes. Gaining focus shows the clear
 * button, clears the error mark and adds 22 dp of drawable padding. Losing focus hides the clear
 * button, marks the field valid only for 6 to 30 characters and removes the padding.
 */
package com.garrivan.ftphoto.ui;

import android.text.TextUtils;
import android.view.View;

import com.garrivan.ftphoto.ui.common.FormUtils;
import com.garrivan.ftphoto.ui.common.ToastUtils;

class PasswordFocusChangeListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus) {
            activity.clearPasswordButton.setVisibility(View.GONE);

            // These are the same inclusive 6 to 30 bounds as in LoginSubmitClickListener, so a
            // field marked valid here passes its length checks.
            if(!TextUtils.isEmpty(activity.passwordEdit.getText())
                    && (activity.passwordEdit.getText().toString().length() >= 6)
                    && (activity.passwordEdit.getText().toString().length() <= 30)) {
                ToastUtils.setFieldValid(activity.passwordEdit, true);
            } else {
                ToastUtils.setFieldValid(activity.passwordEdit, false);
            }

            activity.passwordEdit.setCompoundDrawablePadding(FormUtils.dpToPx(0));

        } else {
            activity.clearPasswordButton.setVisibility(View.VISIBLE);

            // Reset error state
            ToastUtils.clearFieldError(activity.passwordEdit);

            activity.passwordEdit.setCompoundDrawablePadding(FormUtils.dpToPx(22));
        }
    }

    PasswordFocusChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;
}
