/*
 * Shows the about screen, using the base class title bar, and formats the installed versionName
 * into the version text.
 */
package com.garrivan.ftphoto.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.common.BaseActivity;

/**
 * 关于我们：应用名称、版本与简介。
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);

		initTitleBar();
		setTitleText(getString(R.string.about_us));
		backButton.setOnClickListener(new FinishOnClickListener(this));

		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.aboutVersion)).setText(getString(R.string.about_version, versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
