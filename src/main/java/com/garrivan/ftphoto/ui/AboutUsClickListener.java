/*
 * Forwards clicks on the menu's about-us row to MainMenuFragment.openAboutUs, using the fragment
 * it was built with.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class AboutUsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.openAboutUs();
    }

    AboutUsClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    final MainMenuFragment fragment;
}
