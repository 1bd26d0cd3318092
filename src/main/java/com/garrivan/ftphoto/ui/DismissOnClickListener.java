/*
 * Click listener that dismisses the given DevelopActivity's dialog field on any click.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

	final DevelopActivity activity;

	DismissOnClickListener(DevelopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
