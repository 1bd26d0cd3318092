/*
 * Robolectric tests of the home screen, each run against its own local StudioServer with default
 * data and a freshly set-up HomeActivity, both torn down after the test. Helpers read private
 * activity fields by reflection, click a view and then drain the main looper so posted work has
 * run, and locate the highlighted carousel dot. The tests drive the banner carousel and its timer,
 * the date labels, and the photo-size popup through the album or camera path to ClipActivity. They
 * also cover teardown of receivers and tracking, the saved-photos sheet, the share dialog and the
 * sliding menu.
 */
package com.garrivan.ftphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.icu.text.DateFormat;
import android.icu.util.ChineseCalendar;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.garrivan.ftphoto.ui.*;
import com.garrivan.ftphoto.ui.common.BaseActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

import studio.StudioServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	StudioServer server;
	ActivityController<HomeActivity> controller;
	HomeActivity home;

	@Before
	public void launch() throws Exception {
		// Started first because startServer points the ftphoto.server property at the server's
		// port before setup() creates the activity.
		server = TestSupport.startServer(null);
		// setup() carries the activity through create, start and resume, so views and timers exist
		// when each test begins.
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
	}

	@After
	public void close() {
		// Pauses and stops but never destroys, so a test that destroys the activity itself must
		// leave a live controller behind for this.
		controller.pause().stop();
		server.stop();
	}

	@SuppressWarnings("unchecked")
	<T> T field(String name) throws Exception {
		java.lang.reflect.Field f = HomeActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(home);
	}

	void click(View v) {
		v.performClick();
		// Runs the tasks the click posted to the main looper, so popups and started intents exist
		// before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Returns the index of the first indicator dot whose drawable was built from
	 * introduce_focused_bg, or -1 when no dot is.
	 */
	int focusedDot() {
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.indicator);
		for (int i = 0; i < dots.getChildCount(); i++)
			if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.introduce_focused_bg)
				return i;
		return -1;
	}

	@Test
	public void carouselShowsBannersAndDotsAndAdvancesAfterFourSeconds() throws Exception {
		ViewPager pager = (ViewPager) home.findViewById(R.id.ads_viewpagger);
		int pages = pager.getAdapter().getCount();
		// At least two banners are needed, otherwise there is no page 1 to advance to.
		assertTrue(pages >= 2);
		assertEquals(pages, ((ViewGroup) home.findViewById(R.id.indicator)).getChildCount());
		assertEquals(0, focusedDot());
		// The 3500 ms floor checks that the move to page 1 waited for the four-second timer rather
		// than happening at once; waitFor gives up after ten seconds.
		long start = System.currentTimeMillis();
		TestSupport.waitFor(() -> pager.getCurrentItem() == 1);
		assertTrue(System.currentTimeMillis() - start > 3500);
		assertEquals(1, focusedDot());
	}

	@Test
	public void slideshowRestartsOnlyOnChangedIntervalAndWrapsToFirstPage() throws Exception {
		// startSlideshow is private and takes the interval in milliseconds.
		java.lang.reflect.Method start = HomeActivity.class.getDeclaredMethod("startSlideshow", long.class);
		start.setAccessible(true);
		TimerTask task = field("slideTask");
		// Same 4000 ms interval as the running slideshow, so the task must stay the same object.
		start.invoke(home, 4000L);
		assertSame(task, field("slideTask"));
		// A changed interval replaces the task; cancel() returning false on the old one shows it
		// had already been cancelled.
		start.invoke(home, 2000L);
		TimerTask restarted = field("slideTask");
		assertNotSame(task, restarted);
		assertFalse(task.cancel());
		ViewPager pager = (ViewPager) home.findViewById(R.id.ads_viewpagger);
		// Running the task by hand while on the last page shows it wraps to page 0 instead of
		// moving past the end.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		restarted.run();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void showsLunarAndCalendarDates() {
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the +1; for example 5 March gives "3月5日".
		assertEquals((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日", text(home.findViewById(R.id.home_txt_date)));
		ChineseCalendar lunar = new ChineseCalendar(new Date());
		String full = DateFormat.getDateInstance(lunar, DateFormat.LONG, Locale.CHINA).format(lunar.getTime());
		// The pattern allows an optional 闰 prefix, a month name, then exactly two characters for
		// the day, and only those two characters are compared with the end of ICU's long date.
		String festival = text(home.findViewById(R.id.home_txt_festival));
		// ICU 写“十一月”，界面写传统月名“冬月”：日子须相同
		assertTrue(full + " / " + festival, festival.matches("闰?[正二三四五六七八九十冬腊]月..")
				&& festival.endsWith(full.substring(full.length() - 2)));
	}

	@Test
	public void sizeButtonPopupAndPickedPhotoReachClipWithThatSize() throws Exception {
		// The two-inch button opens infoPopup, titled 二寸照 and showing its pixel size 413 × 579.
		click(home.findViewById(R.id.btn_zjkz_2c));
		PopupWindow info = field("infoPopup");
		View popup = info.getContentView();
		assertTrue(info.isShowing());
		assertEquals("二寸照", text(popup.findViewById(R.id.textView)));
		assertTrue(text(popup.findViewById(R.id.textView3)).contains("413 × 579"));

		// The album button starts a picker; its answer is a new MediaStore row named me.jpg, so
		// the activity has to resolve the file name through the content resolver.
		click(popup.findViewById(R.id.btn_photoalbum));
		Intent pick = shadowOf(home).getNextStartedActivity();
		ContentValues row = new ContentValues();
		row.put(MediaStore.MediaColumns.DISPLAY_NAME, "me.jpg");
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
				home.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row)));
		Intent clip = shadowOf(home).getNextStartedActivity();
		assertEquals(ClipActivity.class.getName(), clip.getComponent().getClassName());
		// The pattern accepts me.jpg or that name with a digit or dash suffix; the popup's size
		// travels on as nDesWidth and nDesHeight.
		assertTrue(clip.getStringExtra("strImageFilePath").matches(".*/me[-0-9]*\\.jpg"));
		assertEquals(413, clip.getIntExtra("nDesWidth", 0));
		assertEquals(579, clip.getIntExtra("nDesHeight", 0));
		// a picker whose provider gives no row: nothing opens
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/1")));
		assertNull(shadowOf(home).getNextStartedActivity());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The one-inch button reuses the same popup content view, which is why popup still finds
		// the camera button; the target size becomes 295 × 413.
		click(home.findViewById(R.id.btn_zjkz_1c));
		click(popup.findViewById(R.id.btn_camero));
		// On first camera use a guide popup appears; tapping its I-know button stores
		// isFirstClick=false in the com.ftphoto.captureguid.pref preferences.
		PopupWindow guide = field("guidePopup");
		assertTrue(guide.isShowing());
		click(guide.getContentView().findViewById(R.id.layout_capture_guide_iknow));
		assertFalse(home.getSharedPreferences("com.ftphoto.captureguid.pref", 0).getBoolean("isFirstClick", true));
		// The camera result carries no data Intent, yet ClipActivity still opens, marked with
		// bComeFromCamera.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
		clip = shadowOf(home).getNextStartedActivity();
		assertTrue(clip.getBooleanExtra("bComeFromCamera", false));
		assertEquals(295, clip.getIntExtra("nDesWidth", 0));
		assertEquals(413, clip.getIntExtra("nDesHeight", 0));
		// the guide was seen: the camera opens at once
		click(home.findViewById(R.id.btn_zjkz_1c));
		click(popup.findViewById(R.id.btn_camero));
		assertFalse(guide.isShowing());
		// With the preference set the guide stays hidden and the capture intent starts directly.
		assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void destroyReleasesReceiversAndTracking() {
		controller.pause().stop().destroy();
		// After destroy no receiver is left for the chat ACK action, and the activity has left
		// BaseActivity.activities.
		assertTrue(shadowOf(home.getApplication()).getReceiversForIntent(new Intent("com.easemob.chat.ACK_MESSAGE")).isEmpty());
		assertFalse(BaseActivity.activities.contains(home));
		// A fresh controller so close() has a live activity to pause and stop.
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
	}

	@Test
	public void photosSheetShowsSavedPhotos() throws Exception {
		// A 295 × 413 JPEG in the saved-photo folder under external storage is what the sheet is
		// expected to list.
		File saved = new File(Environment.getExternalStorageDirectory(), "童话快照/证件照/zjz_1.jpg");
		saved.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(saved)) {
			Bitmap.createBitmap(295, 413, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		click(home.findViewById(R.id.btn_jhzz));
		Intent sheet = shadowOf(home).getNextStartedActivity();
		// The sheet receives the saved paths as the photos extra; here that array is exactly the
		// one file.
		assertArrayEquals(new String[] { saved.getAbsolutePath() }, sheet.getStringArrayExtra("photos"));
		assertEquals(OrderActivity.class.getName(), sheet.getComponent().getClassName());
		ActivityController<OrderActivity> sheetController = Robolectric.buildActivity(OrderActivity.class, sheet).setup();
		Activity order = sheetController.get();
		// Index-based lookup: child 1 of layoutEventsContainer holds the photo rows and the first
		// row's first child is the thumbnail, so a layout reorder breaks this test.
		ViewGroup photos = (ViewGroup) ((ViewGroup) order.findViewById(R.id.layoutEventsContainer)).getChildAt(1);
		ImageView thumb = (ImageView) ((ViewGroup) photos.getChildAt(0)).getChildAt(0);
		assertNotNull(((BitmapDrawable) thumb.getDrawable()).getBitmap());
		sheetController.pause().stop().destroy();
		assertFalse(BaseActivity.activities.contains(order));
	}

	@Test
	public void shareOpensDialogWithShareText() {
		click(home.findViewById(R.id.btn_share));
		// The share button shows an AlertDialog; its message is checked for the leading title and
		// for which channels it names.
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message.startsWith("童话快照-证件照自拍神器"));
		assertTrue(message.contains("微信朋友圈") && !message.contains("QQ"));
	}

	@Test
	public void menuButtonTogglesSlidingMenu() {
		View menu = home.findViewById(R.id.menu_frame);
		View button = home.findViewById(R.id.btn_additional);
		// Hidden until the first click; when open, the content's outer container starts exactly
		// one menu width from the left, and a second click hides the menu again.
		assertFalse(menu.isShown());
		click(button);
		assertTrue(menu.isShown());
		assertEquals(menu.getWidth(), ((View) button.getParent().getParent()).getLeft());
		click(button);
		assertFalse(menu.isShown());
	}
}
