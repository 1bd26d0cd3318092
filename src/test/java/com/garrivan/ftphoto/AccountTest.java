/*
 * Robolectric tests for the account screens and the main menu; when started, a local studio server
 * holds one known user. Helpers drive a screen by typing a phone and password, clicking, and
 * draining the main looper. They then wait until a toast appears or an activity is started, and
 * tests check the toast text, the session state and the next started activity. Version tests
 * change the server's reported version and the app's package version to check when a newer version
 * is flagged.
 */
package com.garrivan.ftphoto;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivan.ftphoto.model.request.OrderRequest;
import com.garrivan.ftphoto.ui.*;
import com.garrivan.ftphoto.ui.common.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import studio.StudioServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	static final String PHONE = "13800000000";
	final Application app = RuntimeEnvironment.getApplication();
	final UserSession session = UserSession.getInstance(app);
	StudioServer server;

	StudioServer start(String version) throws Exception {
		// Server config as JSON: the version the server reports and a single user with PHONE and
		// password secret1.
		return server = TestSupport.startServer("{\"version\":\"" + version + "\",\"users\":[{\"telphone\":\"" + PHONE
				+ "\",\"pwd\":\"secret1\"}]}");
	}

	/**
	 * Stops the server after each test; tests that never call start leave server null.
	 */
	@After
	public void stop() {
		if (server != null)
			server.stop();
	}

	String str(int id, Object... args) {
		return app.getString(id, args);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Idling the main looper runs work that the click posted, such as fragment changes or toasts.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Consumes the next started activity intent and asserts its target class, so each call checks
	 * a distinct navigation.
	 */
	Intent opened(Class<?> c) {
		Intent i = next();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** 填入手机号和密码，点按钮，等到提示或跳转。 */
	String submit(Activity a, int button, String phone, String pwd) throws Exception {
		((EditText) a.findViewById(R.id.txtPhone)).setText(phone);
		((EditText) a.findViewById(R.id.txtPassword)).setText(pwd);
		// Reset first so a toast from an earlier submit is not taken for this one; the result is
		// null when the click only navigated.
		ShadowToast.reset();
		click(a, button);
		// Polls until a toast or a started activity appears, since the server's reply may arrive
		// after the click returns.
		TestSupport.waitFor(() -> toast() != null || shadowOf(app).peekNextStartedActivity() != null);
		return toast();
	}

	FragmentActivity menu() {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Hosts the menu fragment in a bare activity; executing pending transactions makes its
		// views findable at once.
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainMenuFragment()).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		return a;
	}

	@Test
	public void loginStoresSessionAndGoesHome() throws Exception {
		start("1.0");
		LoginActivity a = open(LoginActivity.class, null);
		// A wrong password leaves the session logged out; the right one stores the phone as
		// username and finishes the login screen.
		assertEquals(str(R.string.error_login), submit(a, R.id.btnLogin, PHONE, "wrong12"));
		assertFalse(session.isLoggedIn());
		assertEquals(str(R.string.success_login), submit(a, R.id.btnLogin, PHONE, "secret1"));
		assertTrue(a.isFinishing());
		assertTrue(session.isLoggedIn());
		assertEquals(PHONE, session.getUsername());
		opened(HomeActivity.class);
	}

	@Test
	public void phoneAndPasswordChecks() throws Exception {
		start("1.0");
		// Each row is phone, password and expected prompt; the same rows run on both the login and
		// register screens.
		String[][] bad = { { "", "secret1", str(R.string.prompt_phone_empty_enter) },
				{ "1380000000", "secret1", str(R.string.prompt_invalid_phone_format) },
				{ PHONE, "", str(R.string.prompt_current_password_empty) },
				{ PHONE, "12345", str(R.string.prompt_password_too_short, 6) },
				{ PHONE, "a".repeat(31), str(R.string.prompt_password_too_long, 30) } };
		Activity[] screens = { open(LoginActivity.class, null), open(RegisterActivity.class, null) };
		int[] buttons = { R.id.btnLogin, R.id.btnRegister };
		for (int s = 0; s < 2; s++)
			for (String[] c : bad)
				assertEquals(c[2], submit(screens[s], buttons[s], c[0], c[1]));
		// Client-side checks reject every row before any navigation.
		assertNull(next());
		// 6 与 30 位通过校验，由服务端判定
		assertEquals(str(R.string.error_login), submit(screens[0], R.id.btnLogin, PHONE, "123456"));
		assertEquals(str(R.string.error_login), submit(screens[0], R.id.btnLogin, PHONE, "a".repeat(30)));
	}

	@Test
	public void clearButtons() {
		LoginActivity a = open(LoginActivity.class, null);
		EditText phone = a.findViewById(R.id.txtPhone), pwd = a.findViewById(R.id.txtPassword);
		// The phone clear button shows only while the field has text, and clicking it empties the
		// field.
		assertEquals(GONE, a.findViewById(R.id.btntxtPhoneDelete).getVisibility());
		phone.setText(PHONE);
		assertEquals(VISIBLE, a.findViewById(R.id.btntxtPhoneDelete).getVisibility());
		click(a, R.id.btntxtPhoneDelete);
		assertEquals("", phone.getText().toString());
		assertEquals(GONE, a.findViewById(R.id.btntxtPhoneDelete).getVisibility());
		pwd.setText("secret1");
		// With both text and focus, the password clear button shows.
		pwd.requestFocus();
		assertEquals(VISIBLE, a.findViewById(R.id.btntxtPasswordDelete).getVisibility());
		click(a, R.id.btntxtPasswordDelete);
		assertEquals("", pwd.getText().toString());
	}

	@Test
	public void registerOpensLoginWithPhone() throws Exception {
		start("1.0");
		RegisterActivity r = open(RegisterActivity.class, null);
		EditText pwd = r.findViewById(R.id.txtPassword);
		pwd.requestFocus();
		// The show-password toggle is visible only while the password field has focus, and each
		// click switches between plain and masked text.
		assertEquals(VISIBLE, r.findViewById(R.id.btntxtPasswordShow).getVisibility());
		click(r, R.id.btntxtPasswordShow);
		assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		click(r, R.id.btntxtPasswordShow);
		assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
		r.findViewById(R.id.txtPhone).requestFocus();
		assertEquals(GONE, r.findViewById(R.id.btntxtPasswordShow).getVisibility());
		// The field still carries a right-hand compound drawable after the toggle is hidden.
		assertNotNull(pwd.getCompoundDrawables()[2]);

		// A successful registration shows no toast; it opens login with the new phone prefilled,
		// and that account can log in at once.
		assertNull(submit(r, R.id.btnRegister, "13900000000", "pass12"));
		LoginActivity l = open(LoginActivity.class, opened(LoginActivity.class));
		assertEquals("13900000000", text(l, R.id.txtPhone));
		assertEquals(str(R.string.success_login), submit(l, R.id.btnLogin, "13900000000", "pass12"));
		opened(HomeActivity.class);
		// 已注册的手机号：服务端的提示
		assertEquals("该手机号已注册", submit(r, R.id.btnRegister, "13900000000", "pass12"));
		assertNull(next());
	}

	@Test
	public void forgetPwdLetsNextLoginUseNewPassword() throws Exception {
		start("1.0");
		LoginActivity l = open(LoginActivity.class, null);
		click(l, R.id.btnForget);
		// Resets the password via forgot-password using a 30-character password; the reopened
		// login screen is then prefilled and accepts it.
		ForgetPwdActivity f = open(ForgetPwdActivity.class, opened(ForgetPwdActivity.class));
		String pwd = "b".repeat(30);
		submit(f, R.id.btnSubmit, PHONE, pwd);
		assertTrue(f.isFinishing());
		LoginActivity l2 = open(LoginActivity.class, opened(LoginActivity.class));
		assertEquals(PHONE, text(l2, R.id.txtPhone));
		assertEquals(str(R.string.success_login), submit(l2, R.id.btnLogin, PHONE, pwd));
	}

	@Test
	public void menuShowsLoginStateAndLogsOut() {
		// The session is set directly, so the menu reads the login state from it when built.
		session.setLoggedIn(true);
		session.setUsername(PHONE);
		FragmentActivity m = menu();
		assertEquals(PHONE, text(m, R.id.introduce));
		assertEquals(VISIBLE, m.findViewById(R.id.outLoginText).getVisibility());
		assertEquals(GONE, m.findViewById(R.id.loginText).getVisibility());
		// The same layout logs out when logged in and opens login when logged out.
		click(m, R.id.th_login_layout);
		assertFalse(session.isLoggedIn());
		assertEquals("", session.getUsername());
		assertEquals("未登录", text(m, R.id.introduce));
		assertEquals(VISIBLE, m.findViewById(R.id.loginText).getVisibility());
		click(m, R.id.th_login_layout);
		opened(LoginActivity.class);
	}

	@Test
	public void aboutShowsVersionAndGoesBack() {
		FragmentActivity m = menu();
		click(m, R.id.aboutus_layout);
		AboutUsActivity a = open(AboutUsActivity.class, opened(AboutUsActivity.class));
		assertEquals(str(R.string.about_version, "1.0"), text(a, R.id.aboutVersion));
		click(a, R.id.aboutRebackBtn);
		assertTrue(a.isFinishing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void feedbackReachesServer() throws Exception {
		start("1.0");
		session.setUsername(PHONE);
		click(menu(), R.id.feedback_layout);
		FeedbackActivity f = open(FeedbackActivity.class, opened(FeedbackActivity.class));
		// Empty content is rejected with a toast before anything is sent.
		click(f, R.id.btnSend);
		assertEquals(str(R.string.feedback_empty), toast());
		((EditText) f.findViewById(R.id.feedbackContent)).setText("照片很清晰");
		click(f, R.id.btnSend);
		TestSupport.waitFor(f::isFinishing);
		assertEquals(str(R.string.feedback_success), toast());
		// Reads the server's private feedback list by reflection; its first entry pairs the
		// session username with the text.
		Field field = StudioServer.class.getDeclaredField("feedbacks");
		field.setAccessible(true);
		assertArrayEquals(new String[] { PHONE, "照片很清晰" }, ((List<String[]>) field.get(server)).get(0));
	}

	@Test
	public void versionCheckFromMenuMarksNewVersion() throws Exception {
		start("1.1");
		FragmentActivity m = menu();
		// The new-version marker stays hidden until a check finds a newer server version; a
		// freshly built menu then shows it.
		assertEquals(GONE, m.findViewById(R.id.additional_versionchecking_new).getVisibility());
		click(m, R.id.additional_versionchecking_layout);
		TestSupport.waitFor(() -> toast() != null);
		assertEquals(str(R.string.version_new), toast());
		assertTrue(session.hasNewVersion());
		assertEquals(VISIBLE, menu().findViewById(R.id.additional_versionchecking_new).getVisibility());
	}

	@Test
	public void versionComparedByNumericParts() throws Exception {
		// 服务端版本, 本应用版本, 是否更新
		String[][] cases = { { "1.10", "1.9", "true" }, { "1.0.0", "1.0", "false" }, { "0.9", "1.0", "false" },
				{ "1.0.1", "1.0", "true" } };
		// Parts are compared as numbers: 1.10 beats 1.9, while 1.0.0 against 1.0 and 0.9 against
		// 1.0 are not newer.
		for (String[] c : cases) {
			start(c[0]);
			// Overrides the installed version name that the check compares against.
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = c[1];
			session.setNewVersion(false);
			ShadowToast.reset();
			// The boolean selects silent mode: false toasts either result, true only records a
			// newer version.
			new OrderRequest(app, false).execute();
			TestSupport.waitFor(() -> toast() != null);
			boolean newer = Boolean.parseBoolean(c[2]);
			assertEquals(c[0], str(newer ? R.string.version_new : R.string.version_latest), toast());
			assertEquals(newer, session.hasNewVersion());
			// Stopped before the next start so each case gets a fresh server.
			server.stop();
		}
		// 静默：只记下新版本，不提示
		start("2.0");
		session.setNewVersion(false);
		ShadowToast.reset();
		new OrderRequest(app, true).execute();
		TestSupport.waitFor(session::hasNewVersion);
		assertNull(toast());
		// 连不上服务端
		server.stop();
		// Cleared so the @After hook does not stop it a second time.
		server = null;
		new OrderRequest(app, false).execute();
		TestSupport.waitFor(() -> toast() != null);
		// With no server reachable, a non-silent check shows the no-network toast.
		assertEquals(str(R.string.nonetwork), toast());
	}
}
