/*
 * UI helpers: short toasts from a resource id, a formatted resource or plain text; a clear button
 * bound to an EditText; a coloured validity mark at the end of a field; and a row of page
 * indicator dots in R.id.indicator. createIndicators must run before setIndicatorFocus, which only
 * restyles the dots already present.
 */
package com.garrivan.ftphoto.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garrivan.ftphoto.R;

public class ToastUtils {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId, Object[] args) {
		// Formats the resource with args: a string "at least %1$d" with {6} becomes "at least 6".
		showToast(context, context.getResources().getString(resId, args));
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 输入框有文字时显示清除按钮，点击清空输入框。 */
	public static void bindClearButton(final EditText edit, final ImageButton clearButton) {
		// Sets the initial visibility, because the watcher reacts only to later changes.
		clearButton.setVisibility(edit.length() > 0 ? View.VISIBLE : View.GONE);
		edit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which then hides the button.
				edit.setText("");
			}
		});
	}

	/** 输入框末尾的校验标记：绿色为有效，红色为无效。 */
	public static void setFieldValid(EditText edit, boolean valid) {
		ColorDrawable mark = new ColorDrawable(valid ? 0xFF2E9E44 : 0xFFD93025);
		// setCompoundDrawables draws only drawables whose bounds are set, so this fixes a 12 dp
		// square.
		mark.setBounds(0, 0, FormUtils.dpToPx(12), FormUtils.dpToPx(12));
		// Replaces all four compound drawables, so any left, top or bottom drawable on the field
		// is removed.
		edit.setCompoundDrawables(null, null, mark, null);
	}

	public static void clearFieldError(EditText edit) {
		edit.setCompoundDrawables(null, null, null, null);
	}

	/** 在 R.id.indicator 中为每一页放一个圆点。 */
	public static void createIndicators(Activity activity, int count) {
		LinearLayout indicator = (LinearLayout) activity.findViewById(R.id.indicator);
		// Old dots are removed so that repeated calls do not stack them.
		indicator.removeAllViews();
		for (int i = 0; i < count; i++) {
			// Dots have no image until setIndicatorFocus gives them one.
			ImageView dot = new ImageView(activity);
			dot.setPadding(FormUtils.dpToPx(3), 0, FormUtils.dpToPx(3), 0);
			indicator.addView(dot);
		}
	}

	public static void setIndicatorFocus(Activity activity, int position, int unfocusedRes, int focusedRes) {
		LinearLayout indicator = (LinearLayout) activity.findViewById(R.id.indicator);
		// Each dot gets the focused or unfocused image; a position outside 0 to count-1 leaves
		// every dot unfocused.
		for (int i = 0; i < indicator.getChildCount(); i++)
			((ImageView) indicator.getChildAt(i)).setImageResource(i == position ? focusedRes : unfocusedRes);
	}
}
