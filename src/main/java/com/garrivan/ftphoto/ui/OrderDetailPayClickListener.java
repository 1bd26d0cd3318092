/*
 * Starts payment for the order bound at construction, first disabling the pay button so a second
 * tap cannot start another payment. The pay flow's failure paths enable the button again.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

import com.garrivan.ftphoto.model.po.Order;

class OrderDetailPayClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.payButton.setEnabled(false);
        OrderDetailPayActivity.startPay(activity, order);
    }

    OrderDetailPayClickListener(OrderDetailPayActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    final OrderDetailPayActivity activity;
    private final Order order;
}
