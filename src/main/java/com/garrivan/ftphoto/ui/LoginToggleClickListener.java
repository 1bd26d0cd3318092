/*
 * One menu row serves for both login and logout: the session's logged-in flag chooses between
 * MainMenuFragment.logout and opening the login screen.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class LoginToggleClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if(fragment.userSession.isLoggedIn()) {
            fragment.logout();
        } else {
            fragment.openLogin();
        }
    }

    LoginToggleClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    final MainMenuFragment fragment;
}
