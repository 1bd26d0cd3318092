package com.garrivan.ftphoto.ui;

import android.view.View;

import com.garrivan.ftphoto.model.service.OrderRequest;

class VersionCheckClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        new OrderRequest(fragment.rootView.getContext(), false).send();
    }

    VersionCheckClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    final MainMenuFragment fragment;
}
