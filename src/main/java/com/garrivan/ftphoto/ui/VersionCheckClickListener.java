/*
 * A click on the version-check row builds an OrderRequest from the menu root view's context with
 * the flag false and executes it.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

import com.garrivan.ftphoto.model.request.OrderRequest;

class VersionCheckClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        new OrderRequest(fragment.rootView.getContext(), false).execute();
    }

    VersionCheckClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    final MainMenuFragment fragment;
}
