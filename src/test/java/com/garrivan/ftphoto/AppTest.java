/*
 * Robolectric tests for app start and exit, each run with a local studio server. launch resolves
 * the manifest's launcher activity through the package manager and builds it with that intent, so
 * the tests go through the real entry point.
 */
package com.garrivan.ftphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garrivan.ftphoto.ui.HomeActivity;
import com.garrivan.ftphoto.ui.LoginActivity;
import com.garrivan.ftphoto.ui.QPApplication;
import com.garrivan.ftphoto.ui.common.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import studio.StudioServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	StudioServer server;

	@Before
	public void startServer() throws Exception {
		server = TestSupport.startServer(null);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The launcher intent of the manifest resolves to the home screen, under QPApplication. */
	static Activity launch() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Uses the first activity that matches the launcher intent.
		String name = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
		intent.setClassName(app, name);
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	@Test
	public void startsHomeFromLauncher() throws Exception {
		Activity home = launch();
		assertTrue(home instanceof HomeActivity);
		assertTrue(home.getApplication() instanceof QPApplication);
		// The home date label must end with the day character 日.
		assertTrue(((TextView) home.findViewById(R.id.home_txt_date)).getText().toString().endsWith("日"));
	}

	@Test
	public void backTwiceWithinTwoSecondsExitsAll() throws Exception {
		Activity home = launch();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the exit prompt and finishes nothing.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(home.getString(R.string.exitinfo), ShadowToast.getTextOfLatestToast());
		assertTrue(!home.isFinishing() && !login.isFinishing());
		// System.exit would end the test JVM, so this manager turns it into a SecurityException;
		// the empty checkPermission lets the manager be removed again in finally.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("no exit");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		// The activities are finished and the shared list emptied before the exit call is reached.
		assertTrue(home.isFinishing() && login.isFinishing());
		assertTrue(BaseActivity.activities.isEmpty());
	}
}
