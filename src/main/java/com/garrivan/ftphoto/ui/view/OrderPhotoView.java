/*
 * Vertical layout that decodes each photo path into a downsampled thumbnail and arranges the
 * thumbnails three per horizontal row.
 */
package com.garrivan.ftphoto.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrivan.ftphoto.ui.common.FormUtils;

/**
 * 冲印单照片区：证件照缩略图每行三张。
 */
public class OrderPhotoView extends LinearLayout {

	public OrderPhotoView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	// 没有照片（null 或空数组）时不显示任何缩略图
	public void setContent(String[] paths) {
		if (paths == null)
			return;
		int thumbHeight = FormUtils.dpToPx(120);
		LinearLayout row = null;
		for (int i = 0; i < paths.length; i++) {
			// A new row starts at indexes 0, 3, 6 and so on; row is never null at addView because
			// index 0 always creates one.
			if (i % 3 == 0) {
				row = new LinearLayout(getContext());
				addView(row);
			}
			// 先读尺寸，再按缩略图高度缩小解码
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(paths[i], options);
			// Integer downsampling by height, never below 1: a 1000 px tall photo with a 300 px
			// thumbnail height decodes at one third.
			options.inSampleSize = Math.max(1, options.outHeight / thumbHeight);
			options.inJustDecodeBounds = false;
			ImageView image = new ImageView(getContext());
			image.setAdjustViewBounds(true);
			image.setPadding(FormUtils.dpToPx(4), 0, FormUtils.dpToPx(4), FormUtils.dpToPx(4));
			image.setImageBitmap(BitmapFactory.decodeFile(paths[i], options));
			row.addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, thumbHeight));
		}
	}
}
