/*
 * Takes the same steps as the close listener, beforeFinish and then finish on the NoticeActivity,
 * but for the dismiss control.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class NoticeDismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.beforeFinish();
        activity.finish();
    }

    NoticeDismissClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    final NoticeActivity activity;
}
