/*
 * Forwards clicks on the menu's feedback row to MainMenuFragment.openFeedback, which starts
 * FeedbackActivity.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.openFeedback();
    }

    FeedbackClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    final MainMenuFragment fragment;
}
