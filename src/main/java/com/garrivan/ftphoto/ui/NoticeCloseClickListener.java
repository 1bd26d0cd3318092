/*
 * Closes the notice screen, calling NoticeActivity.beforeFinish first so its work runs before
 * finish.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class NoticeCloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.beforeFinish();
        activity.finish();
    }

    NoticeCloseClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    final NoticeActivity activity;
}
