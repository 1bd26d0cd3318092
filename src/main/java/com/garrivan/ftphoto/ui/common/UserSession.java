/*
 * Wraps a private preferences file named user_session that holds a login flag, the username and a
 * new-version flag. getInstance builds a new wrapper on each call, but all wrappers read the same
 * file, so a value written through one is seen by the others.
 */
package com.garrivan.ftphoto.ui.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录状态，保存在 SharedPreferences 中。登录时手机号保存为 username。
 */
public class UserSession {

	private final SharedPreferences prefs;

	private UserSession(Context context) {
		// Uses the application context so the wrapper does not keep an activity alive.
		prefs = context.getApplicationContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
	}

	public static UserSession getInstance(Context context) {
		return new UserSession(context);
	}

	public boolean isLoggedIn() {
		return prefs.getBoolean("loggedIn", false);
	}

	public void setLoggedIn(boolean loggedIn) {
		// commit writes synchronously, so the next read sees the value.
		prefs.edit().putBoolean("loggedIn", loggedIn).commit();
	}

	public String getUsername() {
		return prefs.getString("username", "");
	}

	public void setUsername(String username) {
		prefs.edit().putString("username", username).commit();
	}

	public boolean hasNewVersion() {
		return prefs.getBoolean("newVersion", false);
	}

	public void setNewVersion(boolean newVersion) {
		prefs.edit().putBoolean("newVersion", newVersion).commit();
	}
}
