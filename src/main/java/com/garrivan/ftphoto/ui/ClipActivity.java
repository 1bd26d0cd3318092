/*
 * Decodes the chosen photo at a scale bounded by the screen and hands it to ClipImageView with the
 * target pixel size. It then wires the save and cancel buttons, and back asks before leaving.
 */
package com.garrivan.ftphoto.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.common.BaseActivity;
import com.garrivan.ftphoto.ui.view.ClipImageView;

/**
 * 图片裁剪界面。
 */
public class ClipActivity extends BaseActivity {
	// 保存文件大小上下限（KB），传给换底界面
	int maxFileSize;
	int minFileSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip);
		maxFileSize = getIntent().getIntExtra("nMaxFileSize", 0);
		minFileSize = getIntent().getIntExtra("nMinFileSize", 0);

		ClipImageView clipView = (ClipImageView) findViewById(R.id.clip_image_view);
		// Target width and height default to 0 when the extras are absent.
		clipView.setImage(decode(getIntent().getStringExtra("strImageFilePath")),
				getIntent().getIntExtra("nDesWidth", 0), getIntent().getIntExtra("nDesHeight", 0));
		findViewById(R.id.clip_btn_save).setOnClickListener(new ClipSaveListener(this, clipView));
		findViewById(R.id.clip_btn_cancel).setOnClickListener(new ClipConfirmListener(this));
	}

	// 按屏幕长边缩小采样，避免大照片占满内存
	private Bitmap decode(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int limit = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		opts.inSampleSize = 1;
		// The sample size doubles until the longer side fits the longer screen side; for example,
		// a 4000x3000 photo on a 1920x1080 screen gives 4000, then 2000, then 1000, ending at size
		// 4.
		while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > limit)
			opts.inSampleSize *= 2;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 询问是否放弃裁剪。
	 */
	void confirm() {
		new AlertDialog.Builder(this).setMessage(R.string.clip_give_up)
				.setPositiveButton(R.string.clip_ok, new ClipCancelDialogListener(this))
				.setNegativeButton(R.string.clip_cancel, null).show();
	}

	@Override
	public void onBackPressed() {
		confirm();
	}
}
