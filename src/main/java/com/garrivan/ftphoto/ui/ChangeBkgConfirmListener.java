/*
 * Confirm button handler for the background-change crop screen. It asks the screen to save the
 * edited image into a timestamped file in a folder under external storage, and opens the develop
 * screen on that file when saving succeeds. Afterwards it deletes both temporary JPEGs in the
 * app's private files directory.
 */
package com.garrivan.ftphoto.ui;

import android.content.Intent;
import android.os.Environment;
import android.text.format.Time;
import android.view.View;

import java.io.File;

/**
 * 换底裁剪界面确定按钮监听器。
 */
class ChangeBkgConfirmListener implements View.OnClickListener {
	// 换底裁剪界面
	final ChangeBkgActivity activity;

	/**
	 * 构造方法。
	 * 
	 * @param activity 换底裁剪界面
	 */
	ChangeBkgConfirmListener(ChangeBkgActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 防止重复点击
		activity.preventRepeatClick();
		
		// 保存路径准备
		String saveSrcPath = activity.getFilesDir().getPath() + "/clip_image_temp.jpg";
		String saveDestTempPath = activity.getFilesDir().getPath() + "/clip_image_save_temp.jpg";
		String saveDestDirPath = Environment.getExternalStorageDirectory().getPath() + "/\u7ae5\u8bdd\u5feb\u7167/\u8bc1\u4ef6\u7167";
		File saveDestDirPathFile = new File(saveDestDirPath);
		saveDestDirPathFile.mkdirs();
		// The file name uses a UTC+8 clock formatted by format2445, which has one-second
		// resolution, so two saves in the same second get the same path.
		Time t = new Time("GMT+8");
		t.setToNow();
		String saveDestPath = saveDestDirPath + "/zjz_" + t.format2445() + ".jpg";
		if (activity.saveImage(saveDestTempPath, saveDestPath)) {
			// 图片处理界面启动
			Intent i = new Intent(activity.getApplicationContext(), DevelopActivity.class);
			i.putExtra("strImageFilePath", saveDestPath);
			i.putExtra("photoLength", new File(saveDestPath).length());
			activity.startActivity(i);
		}
		// 删除保存用临时图片
		File srcFile = new File(saveDestTempPath);
		if (srcFile.exists())
			srcFile.delete();
		// 删除裁剪临时图片
		File tempFile = new File(saveSrcPath);
		if (tempFile.exists())
			tempFile.delete();
	}
}
