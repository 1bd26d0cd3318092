/*
 * Forwards clicks on the menu's order row to MainMenuFragment.openOrderList, which checks network
 * and login first.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class OrderListClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.openOrderList();
    }

    OrderListClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    final MainMenuFragment fragment;
}
