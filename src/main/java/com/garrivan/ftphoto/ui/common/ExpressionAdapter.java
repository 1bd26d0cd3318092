/*
 * Emoji panel adapter: position i shows IMAGES[i] and getItem returns NAMES[i], so both arrays
 * must keep the same length and order. The last entry is the delete key rather than an emoticon.
 */
package com.garrivan.ftphoto.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garrivan.ftphoto.R;

/**
 * 表情面板适配器：表情图片名（与 SmileUtils 字段同名），最后是删除键。
 */
public class ExpressionAdapter extends BaseAdapter {
	private static final String[] NAMES = { "ee_1", "ee_2", "ee_3", "ee_4", "ee_5", "ee_6", "delete_expression" };
	private static final int[] IMAGES = { R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3, R.drawable.ee_4,
			R.drawable.ee_5, R.drawable.ee_6, R.drawable.delete_expression };

	private final Context context;

	public ExpressionAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public String getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and then recycled. The root of the row layout must be an
		// ImageView for the cast below.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.row_expression, parent, false);
		((ImageView) convertView).setImageResource(IMAGES[position]);
		return convertView;
	}
}
