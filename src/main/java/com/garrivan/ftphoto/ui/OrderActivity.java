/*
 * Lists the photos whose paths arrive in the "photos" extra, inside an OrderPhotoView on a tiled
 * background. It extends plain Activity yet adds itself to BaseActivity.activities in onCreate and
 * removes itself in onDestroy, so BaseActivity.exitAll can also finish it. Analytics sessions are
 * opened and closed in onResume and onPause.
 */
package com.garrivan.ftphoto.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.common.BaseActivity;
import com.garrivan.ftphoto.ui.common.FormUtils;
import com.garrivan.ftphoto.ui.view.OrderPhotoView;
import com.umeng.analytics.MobclickAgent;

public class OrderActivity extends Activity {
	private String[] photoPaths;
	private LinearLayout eventsContainer;
	private RelativeLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order);

		mainLayout = (RelativeLayout) this.findViewById(R.id.mainRelativeLayout);
		// The background bitmap is repeated on both axes rather than stretched.
		BitmapDrawable drawable = new BitmapDrawable(this.getResources(),
				BitmapFactory.decodeResource(this.getResources(), R.drawable.main_background_fill));

		drawable.setTileModeX(Shader.TileMode.REPEAT);
		drawable.setTileModeY(Shader.TileMode.REPEAT);
		mainLayout.setBackgroundDrawable(drawable);

		eventsContainer = (LinearLayout) this.findViewById(R.id.layoutEventsContainer);
		// The path array is passed to OrderPhotoView unchanged; it is null if the extra is absent.
		photoPaths = getIntent().getStringArrayExtra("photos");

		OrderPhotoView photoView = new OrderPhotoView(this);
		photoView.setContent(photoPaths);
		// Only the bottom gets padding, 10 dp, separating the view from what follows.
		photoView.setPadding(FormUtils.dpToPx(0), FormUtils.dpToPx(0), FormUtils.dpToPx(0), FormUtils
				.dpToPx(10));
		
		eventsContainer.addView(photoView);
		
		BaseActivity.activities.add(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		BaseActivity.activities.remove(this);
		super.onDestroy();
	}
}
