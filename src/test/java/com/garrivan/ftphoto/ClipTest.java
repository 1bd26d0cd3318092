/*
 * Robolectric tests for cropping, background replacement, JPEG size limits and the saved-photo
 * album. Test images are built pixel by pixel with AWT, written as JPEG into the app cache, and
 * passed to each activity as intent extras. Results are read back from the next started intent and
 * the saved file. Because JPEG is lossy, colours are compared per channel within a tolerance
 * rather than exactly.
 */
package com.garrivan.ftphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.garrivan.ftphoto.ui.ChangeBkgActivity;
import com.garrivan.ftphoto.ui.ClipActivity;
import com.garrivan.ftphoto.ui.DevelopActivity;
import com.garrivan.ftphoto.ui.PhotoAblumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ClipTest {

	/**
	 * BLUE carries full alpha so it equals Bitmap.getPixel results exactly; BG has none and is
	 * only written out or compared through near.
	 */
	static final int BG = 0xF0F0F0, BLUE = 0xFF438EDB;

	static File jpeg(String name, int w, int h, IntBinaryOperator rgb) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				img.setRGB(x, y, rgb.applyAsInt(x, y));
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		ImageIO.write(img, "jpg", f);
		return f;
	}

	static boolean near(int c, int rgb) {
		// Shifts 0, 8 and 16 pick blue, green and red; alpha is ignored, and each channel may
		// differ by up to 24.
		for (int s = 0; s < 24; s += 8)
			if (Math.abs((c >> s & 0xFF) - (rgb >> s & 0xFF)) > 24)
				return false;
		return true;
	}

	// 浅底，深色人像连到底边，人像里围着一块浅色
	static File portrait() throws Exception {
		// Because it is checked first, the enclosed light patch wins over the dark block it sits
		// in.
		return jpeg("p.jpg", 100, 140, (x, y) -> x >= 50 && x < 60 && y >= 60 && y < 70 ? BG
				: x >= 30 && x < 80 && y >= 40 ? 0x402010 : BG);
	}

	static <T extends Activity> T start(Class<T> c, Object... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		// Extras come as name-value pairs; any value that is not a String is cast to Integer.
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra((String) extras[k], extras[k + 1] instanceof String ? (String) extras[k + 1] : (Integer) extras[k + 1]);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static Intent confirm(Activity a) {
		a.findViewById(R.id.activity_changebkg_btn_confirm).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Bitmap shown(Activity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.activity_changebkg_ImageView)).getDrawable()).getBitmap();
	}

	@Test
	public void clipShowsDragsAndSaves() throws Exception {
		// 左四分之一红；拖到最右后取景框盖住它
		File photo = jpeg("src.jpg", 450, 300, (x, y) -> x < 112 ? 0xFF0000 : 0xFFFFFF);
		ClipActivity a = start(ClipActivity.class, "strImageFilePath", photo.getPath(), "nDesWidth", 295, "nDesHeight", 413,
				"nMaxFileSize", 10);
		idle();
		View clip = a.findViewById(R.id.clip_image_view);
		clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		// Dragging right by 290 pixels moves the photo right until its left edge is clamped at the
		// frame, so the frame shows the red strip.
		clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 100, 0));
		a.findViewById(R.id.clip_btn_save).performClick();

		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ChangeBkgActivity.class.getName(), next.getComponent().getClassName());
		// The max file size extra is passed on to the background screen.
		assertEquals(10, next.getIntExtra("nMaxFileSize", 0));
		BufferedImage out = ImageIO.read(new File(next.getStringExtra("strImageFilePath")));
		// The output area must equal 295 by 413.
		assertEquals(295 * 413, out.getWidth() * out.getHeight());
		assertTrue(near(out.getRGB(10, 200), 0xFF0000));
		assertTrue(near(out.getRGB(280, 200), 0xFFFFFF));
	}

	@Test
	public void blueReplacesOnlyBackgroundJoinedToBorderAndConfirmSaves() throws Exception {
		ChangeBkgActivity a = start(ChangeBkgActivity.class, "strImageFilePath", portrait().getPath(), "nMaxFileSize", 10);
		a.findViewById(R.id.activity_changebkg_btn_toblue).performClick();
		// Replacement finishes asynchronously; the progress bar being hidden marks completion.
		TestSupport.waitFor(() -> a.findViewById(R.id.activity_changebkg_progress).getVisibility() == View.GONE);
		Bitmap b = shown(a);
		// Both the corner and the light area above the figure become exact blue, while the dark
		// figure keeps its colour.
		assertEquals(BLUE, b.getPixel(0, 0));
		assertEquals(BLUE, b.getPixel(50, 30));
		assertTrue(near(b.getPixel(40, 100), 0x402010));
		// 人像里围住的浅色块不是背景
		assertTrue(near(b.getPixel(55, 65), BG));

		Intent next = confirm(a);
		assertEquals(DevelopActivity.class.getName(), next.getComponent().getClassName());
		File saved = new File(next.getStringExtra("strImageFilePath"));
		// Confirm saves under the external-storage photo folder with a zjz_ prefix and opens the
		// develop screen.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "童话快照/证件照"), saved.getParentFile());
		assertTrue(saved.getName().matches("zjz_.*\\.jpg"));
		assertTrue(near(ImageIO.read(saved).getRGB(0, 0), BLUE));
		// The origin button restores the light background.
		a.findViewById(R.id.activity_changebkg_btn_toorigin).performClick();
		assertTrue(near(shown(a).getPixel(0, 0), BG));
	}

	@Test
	public void jpegLoweredUnderMaxFileSize() throws Exception {
		// Seeded random noise compresses poorly and the same way on each run; a size over 20 KB
		// shows that quality was not lowered further than needed.
		Random r = new Random(1);
		String noise = jpeg("n.jpg", 295, 413, (x, y) -> r.nextInt()).getPath();
		long size = new File(confirm(start(ChangeBkgActivity.class, "strImageFilePath", noise, "nMaxFileSize", 40))
				.getStringExtra("strImageFilePath")).length();
		// 只降到刚好不超出
		assertTrue(size > 20 * 1024 && size <= 40 * 1024);
		// 最低质量也超出时照样保存
		assertNotNull(confirm(start(ChangeBkgActivity.class, "strImageFilePath", noise, "nMaxFileSize", 1)));
	}

	@Test
	public void cancelAsksBeforeLeavingClip() throws Exception {
		ClipActivity a = start(ClipActivity.class, "strImageFilePath", portrait().getPath(), "nDesWidth", 295, "nDesHeight", 413);
		a.findViewById(R.id.clip_btn_cancel).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// The negative button keeps the clip screen open; back opens the same dialog, whose
		// positive button finishes with a cancelled result.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(a.isFinishing());
		a.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	@Test
	public void albumListsSavedPhotoAndOpensIt() throws Exception {
		File photo = new File(Environment.getExternalStorageDirectory(), "童话快照/证件照/zjz_1.jpg");
		// Places a photo where confirm saves, so the album finds it on load.
		photo.getParentFile().mkdirs();
		assertTrue(portrait().renameTo(photo));
		PhotoAblumActivity a = Robolectric.buildActivity(PhotoAblumActivity.class).setup().get();
		idle();
		GridView grid = (GridView) a.findViewById(R.id.chose_picture_grid);
		// One file yields one grid cell with a decoded thumbnail, and clicking it sends the file's
		// absolute path to the develop screen.
		assertEquals(1, grid.getChildCount());
		assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DevelopActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(photo.getAbsolutePath(), next.getStringExtra("strImageFilePath"));
	}
}
