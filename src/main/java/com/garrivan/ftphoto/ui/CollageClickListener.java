/*
 * Lists every file in a fixed ID photo folder on external storage and opens OrderActivity with
 * their absolute paths as the photos extra.
 */
package com.garrivan.ftphoto.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * 冲印单按钮点击监听器：把相册文件夹里的证件照交给冲印单界面。
 */
class CollageClickListener implements View.OnClickListener {
	final HomeActivity activity;

	CollageClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		File[] files = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/童话快照/证件照").listFiles();
		// listFiles returns null when the folder is missing or cannot be read, which yields an
		// empty array here. The order of the entries is not guaranteed.
		String[] photos = new String[files == null ? 0 : files.length];
		for (int i = 0; i < photos.length; i++)
			photos[i] = files[i].getAbsolutePath();
		activity.startActivity(new Intent(activity, OrderActivity.class).putExtra("photos", photos));
	}
}
