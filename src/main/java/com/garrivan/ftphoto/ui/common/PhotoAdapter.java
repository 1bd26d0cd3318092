/*
 * Grid adapter that decodes each photo file at reduced size into an ImageView that fills the cell
 * width, is 120 dp tall and is centre-cropped.
 */
package com.garrivan.ftphoto.ui.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garrivan.ftphoto.album.model.bean.AlbumPhoto;

import java.util.List;

/**
 * 相册网格：每张照片显示缩略图。
 */
public class PhotoAdapter extends BaseAdapter {
	private final Context context;
	private final List<AlbumPhoto> photos;

	public PhotoAdapter(Context context, List<AlbumPhoto> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView as the ImageView. Layout params and scale type are set only for new
		// views because recycled views keep them.
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FormUtils.dpToPx(120)));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// 证件照不大，缩小一半作缩略图
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 2 halves each side, so a 600 by 800 file decodes to 300 by 400, a
		// quarter of the pixels.
		opts.inSampleSize = 2;
		// The file is decoded on every bind. If it cannot be decoded, decodeFile returns null and
		// the cell shows no image.
		view.setImageBitmap(BitmapFactory.decodeFile(photos.get(position).getFilePath(), opts));
		return view;
	}
}
