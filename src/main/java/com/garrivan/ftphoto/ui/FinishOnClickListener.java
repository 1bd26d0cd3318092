/*
 * Click listener that finishes the given AboutUsActivity on any click, closing that screen.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

	final AboutUsActivity activity;

	FinishOnClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
