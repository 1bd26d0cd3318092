/*
 * Maps emoticon text codes to drawables and turns each occurrence of each code in a text into an
 * ImageSpan. The public constants hold the codes, and the static block fills the map from them.
 * containsKey tells whether a string is one of the known codes.
 */
package com.garrivan.ftphoto.ui.common;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.garrivan.ftphoto.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情：字段名即表情图片名，值为表情的文字代码（SmileItemClickListener 按名反射读取）。
 */
public class SmileUtils {
	public static final String ee_1 = "[):]";
	public static final String ee_2 = "[:D]";
	public static final String ee_3 = "[;)]";
	public static final String ee_4 = "[:-o]";
	public static final String ee_5 = "[:p]";
	public static final String ee_6 = "[(H)]";

	/**
	 * Keyed by code, not by field name; filled once in the static initializer.
	 */
	private static final Map<String, Integer> emoticons = new HashMap<String, Integer>();

	static {
		emoticons.put(ee_1, R.drawable.ee_1);
		emoticons.put(ee_2, R.drawable.ee_2);
		emoticons.put(ee_3, R.drawable.ee_3);
		emoticons.put(ee_4, R.drawable.ee_4);
		emoticons.put(ee_5, R.drawable.ee_5);
		emoticons.put(ee_6, R.drawable.ee_6);
	}

	/** 文字中的表情代码显示为表情图片。 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		String str = text.toString();
		for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
			String code = entry.getKey();
			// The search resumes after each match, so "[:D][:D]" gets spans at 0 and 4, and
			// matches of one code never overlap.
			for (int i = str.indexOf(code); i != -1; i = str.indexOf(code, i + code.length()))
				spannable.setSpan(new ImageSpan(context, entry.getValue()), i, i + code.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	/**
	 * Expects a code such as "[:D]", not a field name such as ee_2.
	 */
	public static boolean containsKey(String key) {
		return emoticons.containsKey(key);
	}
}
