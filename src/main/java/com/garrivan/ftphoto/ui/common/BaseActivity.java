/*
 * Base for screens. Each instance adds itself to a static list in onCreate and removes itself in
 * onDestroy, so the list tracks the screens still alive, and exitAll finishes all of them. It also
 * wires a title bar whose back button finishes the screen. beforeFinish opens the home screen when
 * this is the only tracked screen.
 */
package com.garrivan.ftphoto.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类：记录打开的界面以便 exitAll 全部关闭，并提供标题栏。
 */
public class BaseActivity extends Activity {

	/**
	 * Static and shared by all screens; updated from the onCreate and onDestroy lifecycle
	 * callbacks.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();

	public final String TAG = getClass().getSimpleName();

	protected ImageButton backButton;
	protected TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activities.add(this);
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}

	public static void exitAll() {
		// Loops over a copy so that entries removed from the list during the loop cannot disturb
		// the iteration.
		for (Activity activity : new ArrayList<Activity>(activities))
			activity.finish();
		// Emptied at once rather than waiting for each screen's onDestroy.
		activities.clear();
	}

	/**
	 * Needs a layout containing aboutRebackBtn and titleinfo, and must be called after
	 * setContentView; otherwise findViewById returns null and setOnClickListener throws.
	 */
	protected void initTitleBar() {
		backButton = (ImageButton) findViewById(R.id.aboutRebackBtn);
		titleText = (TextView) findViewById(R.id.titleinfo);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void setTitleText(String title) {
		titleText.setText(title);
	}

	/** 只剩这一个界面时（由通知直接打开）先打开首页。 */
	public void beforeFinish() {
		// True only when the list holds exactly this screen; with two or more screens, or another
		// screen alone, nothing is started.
		if (activities.size() == 1 && activities.get(0) == this)
			startActivity(new Intent(this, HomeActivity.class));
	}
}
