/*
 * Returns from the order detail screen to home through OrderDetailActivity.goToHome.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class OrderDetailClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.goToHome();
    }

    OrderDetailClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    final OrderDetailActivity activity;
}
