/*
 * Runs the app's home screen: an auto-advancing ad carousel, photo-size and tool buttons, a
 * sliding side menu, share setup and chat broadcast listeners. The target size, file-size limits,
 * title and description are held in fields, filled by applyPhotoSpec or the setters, shown by
 * showInfoPopup and forwarded by onActivityResult. From the popup the user reaches the gallery
 * (request code 1) or, through checkFirstLaunch and an optional guide popup, the camera (request
 * code 2); either result opens ClipActivity. The slideshow timer is started in onStart and
 * cancelled in onStop, and receivers registered in onCreate are unregistered in onDestroy.
 */
package com.garrivan.ftphoto.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.ConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.NetworkUtils;
import com.garrivan.ftphoto.common.OrderUtils;
import com.garrivan.ftphoto.data.template.entity.PhotoTemplate;
import com.garrivan.ftphoto.data.template.loader.TemplateLoader;
import com.garrivan.ftphoto.model.ad.AdRepository;
import com.garrivan.ftphoto.model.request.OrderRequest;
import com.garrivan.ftphoto.ui.common.BaseActivity;
import com.garrivan.ftphoto.ui.common.FormUtils;
import com.garrivan.ftphoto.ui.common.TimerUtil;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.garrivan.ftphoto.ui.dialog.LoadingDialog;
import com.garrivan.ftphoto.ui.view.AdItem;
import com.garrivan.ftphoto.ui.view.AdViewPager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class HomeActivity extends SlidingFragmentActivity {

	/**
	 * Slide period in milliseconds, used whenever startSlideshow is given zero or a negative
	 * interval.
	 */
	private static long defaultSlideInterval = 4000;

	AdViewPager adPager;

	private ImageView photoSize1cButton;
	private ImageView photoSize2cButton;
	private ImageView photoSizeOtherButton;
	private TextView serviceText;
	private TextView festivalText;
	private TextView dateText;
	protected ImageButton additionalButton;

	private Button actionButton;

	private ImageView collageButton;
	private ImageView shareButton;
	private ImageView albumButton;
	private LinearLayout containerLayout;
	private PopupWindow menuPopup = null;

	/**
	 * Non-null exactly while a slideshow is scheduled; startSlideshow and stopSlideshow keep this
	 * so only one task runs at a time.
	 */
	private TimerTask slideTask;
	/**
	 * Kept across stop and start, so onStart resumes at the last interval used.
	 */
	long slideInterval = defaultSlideInterval;
	long elapsedTime = 0;

	PopupWindow infoPopup = null;
	PopupWindow guidePopup = null;
	private View infoPopupView = null;
	private View guideView = null;

	/**
	 * Target size and file limits forwarded to ClipActivity; until a template or setter changes
	 * them the defaults 0, 0, 10 and 0 are sent.
	 */
	private int desHeight = 0;
	private int desWidth = 0;
	private int maxFileSize = 10;
	private int minFileSize = 0;
	private String description;
	private String infoTitle;

	private String pendingPath;
	private boolean pendingFlag;
	/**
	 * Set by openCamera and read back when the camera result (code 2) arrives, because that branch
	 * ignores the returned intent.
	 */
	private String cameraCachePath;
	private boolean firstLaunch;

	private NewMessageReceiver newMessageReceiver;
	boolean paused;
	List<PhotoTemplate> templateList;

	/**
	 * Time of the last back press that showed the exit toast; 0 means none since the last resume.
	 */
	private long lastBackPressTime = 0;

	Dialog loadingDialog;

	final UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * Created with the activity, registered in registerMessageListeners and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver ackReceiver = new AckMessageReceiver(this);
	private BroadcastReceiver offlineReceiver = new OfflineMessageReceiver(this);
	private ConnectionListener connectionListener = new ConnectionWatcher();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_n);

		loadingDialog = new LoadingDialog(HomeActivity.this, 3);

		templateList = TemplateLoader.getInstance().load(this);

		adPager = (AdViewPager) findViewById(R.id.ads_viewpagger);
		loadAds();

		photoSize1cButton = (ImageView) findViewById(R.id.btn_zjkz_1c);
		photoSize2cButton = (ImageView) findViewById(R.id.btn_zjkz_2c);
		photoSizeOtherButton = (ImageView) findViewById(R.id.btn_zjkz_hz);
		collageButton = (ImageView) findViewById(R.id.btn_jhzz);
		shareButton = (ImageView) findViewById(R.id.btn_share);
		albumButton = (ImageView) findViewById(R.id.btn_zzxc);
		serviceText = (TextView) findViewById(R.id.txt_kf);

		photoSize1cButton.setOnClickListener(new PhotoSize1cClickListener(this));
		photoSize2cButton.setOnClickListener(new PhotoSize2cClickListener(this));
		photoSizeOtherButton
				.setOnClickListener(new PhotoSizeOtherClickListener(this));
		albumButton.setOnClickListener(new AlbumClickListener(this));
		collageButton.setOnClickListener(new CollageClickListener(this));
		serviceText.setOnClickListener(new ServiceClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));

		festivalText = (TextView) findViewById(R.id.home_txt_festival);
		dateText = (TextView) findViewById(R.id.home_txt_date);
		festivalText.setText(OrderUtils.currentChineseDate());
		dateText.setText(OrderUtils.formatMonthDay());

		additionalButton = (ImageButton) findViewById(R.id.btn_additional);
		additionalButton.setOnClickListener(new AdditionalClickListener(this));

		setupSlidingMenu(savedInstanceState);

		new OrderRequest(this, true).execute();

		// Registered so BaseActivity.exitAll can finish this activity; onDestroy removes it again.
		BaseActivity.activities.add(this);


		setupShare();
		registerMessageListeners();

	}

	/**
	 * Drops the QQ and QZone platforms, sets the shared text, then adds two WeChat handlers with
	 * the same credentials, one for chats and one switched to moments.
	 */
	public void setupShare() {

		socialService
				.getConfig()
				.removePlatform(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);

		
		socialService
		.setShareContent("童话快照-证件照自拍神器，需要用证件照的朋友可以试试看,证件照自己搞定，方便、快捷。http://app-download.example/downapp.htm");

		UMWXHandler wxHandler = new UMWXHandler(this, NetworkUtils.appId,
				NetworkUtils.appSecret);
		wxHandler.addToSocialSDK();
		
		
		// Second handler shares to WeChat moments
		UMWXHandler wxCircleHandler = new UMWXHandler(this,
				NetworkUtils.appId, NetworkUtils.appSecret);

		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		

	}

	/**
	 * The new-message and ack filters get priority 3 so these receivers run early in the ordered
	 * broadcast, and NewMessageReceiver aborts it so lower-priority receivers never see new
	 * messages. The offline filter keeps the default priority. setAppInited is called only after
	 * every listener is in place.
	 */
	private void registerMessageListeners() {


		newMessageReceiver = new NewMessageReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction());
		intentFilter.setPriority(3);
		registerReceiver(newMessageReceiver, intentFilter);

		IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager
				.getInstance().getAckMessageBroadcastAction());
		ackMessageIntentFilter.setPriority(3);
		registerReceiver(ackReceiver, ackMessageIntentFilter);

		IntentFilter offlineMessageIntentFilter = new IntentFilter(EMChatManager
				.getInstance().getOfflineMessageBroadcastAction());
		registerReceiver(offlineReceiver, offlineMessageIntentFilter);

		EMChatManager.getInstance().addConnectionListener(
				connectionListener);

		EMChat.getInstance().setAppInited();
	}

	/**
	 * The behind view must be set before its menu_frame can be filled with MainMenuFragment.
	 */
	private void setupSlidingMenu(Bundle savedInstanceState) {
		setBehindContentView(R.layout.left_menu);

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new MainMenuFragment()).commit();

		SlidingMenu slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(1);
	}

	/**
	 * The pager height keeps a 640:280 ratio to the screen width, for example width 720 gives 720
	 * * 280 / 640 = 315 pixels (integer division).
	 */
	private void loadAds() {
		ArrayList<AdItem> items = AdRepository.getAds("");
		int screenWidth = FormUtils.screenWidth;
		int layoutHeight = screenWidth * 280 / 640;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				screenWidth, layoutHeight);

		adPager.setLayoutParams(layoutParams);
		adPager.setOnPageChangeListener(new AdPageChangeListener(this));
		adPager.setOnTouchListener(new AdPagerTouchListener(this));

		adPager.setViews(items);

		// Runs after setViews so the page count it reads is current.
		updateIndicator();
	}

	/**
	 * Dots are shown only for two or more pages, with page 0 focused; a single page or none hides
	 * the indicator row.
	 */
	private void updateIndicator() {
		int pageCount = adPager.getViewPageCount();
		if (pageCount > 1) {

			findViewById(R.id.indicator).setVisibility(
					LinearLayout.VISIBLE);

			ToastUtils
					.createIndicators(this, pageCount);

			ToastUtils
					.setIndicatorFocus(
							this,
							0,
							R.drawable.introduce_unfocused_bg,
							R.drawable.introduce_focused_bg);
		} else {
			findViewById(R.id.indicator).setVisibility(
					LinearLayout.GONE);
		}
	}

	/**
	 * A zero or negative interval falls back to 4000 ms, so startSlideshow(0) schedules at 4000.
	 * An existing task with the same interval is kept, while a different one is cancelled and
	 * rescheduled; the first tick comes one full interval after scheduling. With one page or fewer
	 * any running slideshow is stopped.
	 */
	void startSlideshow(long interval) {
		if (adPager.getViewPageCount() > 1) {
			interval = interval > 0 ? interval
					: defaultSlideInterval;

			// Restart the task when the interval changes
			if (slideTask != null && slideInterval != interval)
				stopSlideshow();

			slideInterval = interval;

			if (slideTask == null) {
				slideTask = new SlideTimerTask(this);
				TimerUtil.schedule(slideTask, slideInterval,
						slideInterval);
			}
		} else {
			stopSlideshow();
		}
	}

	/**
	 * Clearing the field lets the next startSlideshow schedule a fresh task; a second call does
	 * nothing.
	 */
	void stopSlideshow() {
		if (slideTask != null) {
			slideTask.cancel();

			slideTask = null;
		}
	}

	@SuppressWarnings("deprecation")
	public void showInfoPopup() {
		if (infoPopup == null) {
			System.out.println(" showInfo ===== ");
			infoPopupView = getLayoutInflater().inflate(
					R.layout.layout_imageform_popu, null);
			infoPopup = new PopupWindow(infoPopupView,
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT, true);

			// 0x000000 has a zero alpha byte, so the full-screen popup's background is fully
			// transparent.
			ColorDrawable cd = new ColorDrawable(0x000000);
			infoPopup.setBackgroundDrawable(cd);
		}

		LinearLayout cameraButton = (LinearLayout) infoPopupView
				.findViewById(R.id.btn_camero);
		LinearLayout photoAlbumButton = (LinearLayout) infoPopupView
				.findViewById(R.id.btn_photoalbum);
		Button cancelButton = (Button) infoPopupView
				.findViewById(R.id.btn_cancel);

		cameraButton.setOnClickListener(new CameraClickListener(this));
		photoAlbumButton.setOnClickListener(new PhotoAlbumClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		TextView titleInfo = (TextView) infoPopupView
				.findViewById(R.id.textView);
		titleInfo.setText(infoTitle);

		TextView descInfo = (TextView) infoPopupView
				.findViewById(R.id.textView3);
		descInfo.setText(description);

		infoPopup.showAtLocation(
				(View) findViewById(R.id.home_recommend_customscrollview),
				Gravity.CENTER, 0, 0);
	}

	public void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 1 routes the picked image to the gallery branch of onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * A missing key reads as true, so the capture guide is shown until the preference holds false;
	 * otherwise the camera opens directly.
	 */
	public void checkFirstLaunch() {
		SharedPreferences pref = getSharedPreferences(
				"com.ftphoto.captureguid.pref",
				Context.MODE_PRIVATE);
		firstLaunch = pref.getBoolean("isFirstClick", true);

		if (firstLaunch)
			showGuidePopup();
		else
			openCamera(true);
	}

	@SuppressWarnings("deprecation")
	public void showGuidePopup() {
		if (guidePopup == null) {
			guideView = getLayoutInflater().inflate(
					R.layout.layout_capture_guide, null);

			guidePopup = new PopupWindow(guideView,
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT, true);

			ColorDrawable cd = new ColorDrawable(0x000000);
			guidePopup.setBackgroundDrawable(cd);

			Button button = (Button) guideView
					.findViewById(R.id.layout_capture_guide_iknow);
			button.setOnClickListener(new GuideKnowClickListener(this));
		}

		guidePopup.showAtLocation(
				(View) findViewById(R.id.home_recommend_customscrollview),
				Gravity.CENTER, 0, 0);
	}

	/**
	 * Does nothing unless external storage is mounted. Each capture goes to the same fixed file,
	 * overwriting the previous one, and request code 2 marks the result for onActivityResult.
	 */
	void openCamera(boolean flag) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String storageRoot = Environment.getExternalStorageDirectory().getPath() + "/";
			new File(storageRoot + "GarrivanIDPhoto").mkdirs();
			cameraCachePath = storageRoot + "GarrivanIDPhoto/CameraCacheImage.jpg";

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(cameraCachePath)));
			startActivityForResult(intent, 2);
		}
	}

	/**
	 * A gallery result (code 1) is resolved from its content URI to a
	 * file path through the "_data" column. A camera result (code 2) ignores the returned data and
	 * uses cameraCachePath. Both forward the current target size and file limits to ClipActivity.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent;
		if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
			Uri uri = data.getData();
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri, projection, null, null,
					null);
			String path = null;
			// An empty cursor or one without the data column leaves path null, and the early
			// return then opens nothing.
			if (cursor != null) {
				if (cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) >= 0)
					path = cursor.getString(cursor.getColumnIndex(projection[0]));
				cursor.close();
			}
			if (path == null)
				return;
			intent = new Intent(this, ClipActivity.class);
			
			System.out.println(" path ==== " + path);
			
			intent.putExtra("strImageFilePath", path);
			intent.putExtra("nDesWidth", desWidth);
			intent.putExtra("nDesHeight", desHeight);
			intent.putExtra("nMaxFileSize", maxFileSize);
			intent.putExtra("nMinFileSize", minFileSize);
			intent.putExtra("bComeFromCamera", false);
			startActivity(intent);
		}
		if (resultCode == RESULT_OK && requestCode == 2) {
			intent = new Intent(this, ClipActivity.class);
			
			Log.i("ftphoto", " cameraCachePath ==== " + cameraCachePath);
			System.out.println(" cameraCachePath ==== " + cameraCachePath);
			intent.putExtra("strImageFilePath", cameraCachePath);
			intent.putExtra("nDesWidth", desWidth);
			intent.putExtra("nDesHeight", desHeight);
			intent.putExtra("nMaxFileSize", maxFileSize);
			intent.putExtra("nMinFileSize", minFileSize);
			intent.putExtra("bComeFromCamera", true);
			startActivity(intent);
		}
	}

	/**
	 * First press at t=0 shows the toast; a press at t=1500 ms finishes every registered activity
	 * and ends the process; a press at t=2500 ms shows the toast again and restarts the window.
	 * The event is consumed in every case.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A second back press within two seconds exits the app
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
				ToastUtils.showToast(getApplicationContext(),
						R.string.exitinfo);
				this.lastBackPressTime = System.currentTimeMillis();
			} else {

				this.finish();
				BaseActivity.exitAll();
				System.exit(0);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * These setters only store values; they take effect at the next showInfoPopup or activity
	 * result.
	 */
	public void setDesHeight(int nDesHeight) {
		desHeight = nDesHeight;
	}

	public void setDesWidth(int nDesWidth) {
		desWidth = nDesWidth;
	}

	public void setMaxFileSize(int nMaxFileSize) {
		maxFileSize = nMaxFileSize;
	}

	public void setMinFileSize(int nMinFileSize) {
		minFileSize = nMinFileSize;
	}

	public void setDescription(String str) {
		description = str;
	}

	public void setInfoTitle(String str) {
		infoTitle = str;
	}

	@Override
	protected void onStart() {
		super.onStart();
		startSlideshow(slideInterval);
	}

	@Override
	protected void onStop() {
		stopSlideshow();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(newMessageReceiver);
		unregisterReceiver(ackReceiver);
		unregisterReceiver(offlineReceiver);
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		BaseActivity.activities.remove(this);
		super.onDestroy();
	}

	/**
	 * Every callback is empty; the listener is only added and removed with the activity.
	 */
	private class ConnectionWatcher implements ConnectionListener {

		@Override
		public void onConnecting(String errorMessage) {

		}

		@Override
		public void onConnected() {

		}

		@Override
		public void onReConnecting() {

		}

		@Override
		public void onReConnected() {
		}

		@Override
		public void onDisConnected(String errorMessage) {

		}

	}

	/**
	 * Aborts the ordered broadcast, which stops receivers with lower priority than 3 from handling
	 * it.
	 */
	private class NewMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getStringExtra("msgid");
			abortBroadcast();

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	final void openPhotoAlbum() {
		Intent intent = new Intent(this, PhotoAblumActivity.class);
		startActivity(intent);
	}

	final void openChat() {
		// Always opens the chat with the fixed user id "fadmin".
		Intent intent = new Intent(this, ChatActivity.class).putExtra("userId",
				"fadmin");
		startActivity(intent);
	}

	/**
	 * Copies size and texts from the template and shows the source popup; the file-size limits are
	 * left as they were.
	 */
	void applyPhotoSpec(PhotoTemplate photoSpec) {
		desHeight = photoSpec.getHeight();
		desWidth = photoSpec.getWidth();
		infoTitle = photoSpec.getTitle();
		description = photoSpec.getDescription();
		showInfoPopup();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting to 0 makes the first back press after returning always show the toast instead
		// of exiting.
		lastBackPressTime = 0;

		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
