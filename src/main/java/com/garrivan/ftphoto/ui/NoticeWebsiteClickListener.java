/*
 * Opens the fixed website address in whatever app handles ACTION_VIEW for that URI. The app is
 * started from the notice activity, which stays open.
 */
package com.garrivan.ftphoto.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NoticeWebsiteClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.photoapp.example")));
    }

    NoticeWebsiteClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    final NoticeActivity activity;
}
