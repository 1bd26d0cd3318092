/*
 * Save button handler for the crop screen. It crops the current image from the clip view, writes
 * it as a quality-100 JPEG to a fixed temporary file in the app's files directory, and opens the
 * background-change screen on that file, passing along the activity's maximum and minimum file
 * sizes.
 */
package com.garrivan.ftphoto.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.garrivan.ftphoto.ui.view.ClipImageView;

import java.io.FileOutputStream;

/**
 * 图片裁剪结果保存监听器。
 */
class ClipSaveListener implements View.OnClickListener {
	// 图片裁剪界面
	final ClipActivity activity;
	// 图片裁剪视图
	private final ClipImageView clipView;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 图片裁剪界面
	 * @param clipView 图片裁剪视图
	 */
	ClipSaveListener(ClipActivity activity, ClipImageView clipView) {
		this.activity = activity;
		this.clipView = clipView;
	}

	@Override
	public void onClick(View v) {
		FileOutputStream fos = null;
		try {
			// 图片位图获取
			Bitmap bmap = clipView.clip();
			// A null crop result ends the click silently; the finally block still runs but has no
			// stream to close.
			if (bmap == null)
				return;
			// 文件输出流
			String entireSaveTempPath = activity.getFilesDir().getPath() + "/clip_image_temp.jpg";
			// The fixed name means each save overwrites the previous temporary crop, which the
			// background-change confirm step later deletes.
			fos = new FileOutputStream(entireSaveTempPath);
			bmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			// 跳入底纹修边界面
			Intent i = new Intent(activity.getApplicationContext(), ChangeBkgActivity.class);
			i.putExtra("strImageFilePath", entireSaveTempPath);
			i.putExtra("nMaxFileSize", activity.maxFileSize);
			i.putExtra("nMinFileSize", activity.minFileSize);
			activity.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
