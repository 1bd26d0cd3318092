/*
 * Finishes OrderDetailShowActivity when clicked, returning to the screen beneath it.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class OrderDetailShowCloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.finish();
    }

    OrderDetailShowCloseClickListener(OrderDetailShowActivity activity) {
        this.activity = activity;
    }

    final OrderDetailShowActivity activity;
}
