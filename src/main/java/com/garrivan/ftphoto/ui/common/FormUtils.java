/*
 * Static helpers for pixel conversion and form checks, based on the system display metrics rather
 * than any activity's.
 */
package com.garrivan.ftphoto.ui.common;

import android.content.res.Resources;

public class FormUtils {

	/**
	 * Read once when the class loads, so later display changes are not reflected.
	 */
	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

	public static int dpToPx(int dp) {
		// Adding 0.5 rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, plus 0.5 gives 8.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** 11 位大陆手机号，以 1 开头。 */
	public static boolean isValidPhone(String phone) {
		// matches must cover the whole string: "12345678901" passes, while 10 or 12 digits fail.
		return phone != null && phone.matches("1\\d{10}");
	}
}
