/*
 * Shows the clipped photo, lets the user pick a background look, and writes the result as a
 * size-limited JPEG. All four color buttons share one listener. Results arrive on
 * changeBkgHandler, which swaps currentBitmap in and ends the busy state that setProcessing turns
 * on. originalBitmap stays as decoded, while saveImage encodes currentBitmap, so the last
 * delivered result is what gets saved.
 */
package com.garrivan.ftphoto.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.common.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 换底界面：原图、白底、蓝底、红底，确定后保存证件照。
 */
public class ChangeBkgActivity extends BaseActivity {
	// 裁剪后的照片与当前显示的照片
	Bitmap originalBitmap;
	/**
	 * Starts out equal to originalBitmap; the handler replaces it with each background result.
	 */
	Bitmap currentBitmap;
	// 原图按钮选中时的样子
	Drawable originalDrawable;
	// 保存文件大小上限（KB）
	private int maxFileSize;
	private ImageView imageView;
	private View progress;
	private Button confirmButton;
	/**
	 * Parallel to normalLooks: entry i in both arrays belongs to the same button, so both arrays
	 * must keep the same order and length for resetState.
	 */
	private final int[] colorButtonIds = { R.id.activity_changebkg_btn_toorigin, R.id.activity_changebkg_towhite,
			R.id.activity_changebkg_btn_toblue, R.id.activity_changebkg_btn_tored };
	private final int[] normalLooks = { R.drawable.btn_changebkg_origin, R.drawable.btn_changebkg_white_bkg,
			R.drawable.btn_changebkg_blue_bkg, R.drawable.btn_changebkg_red_bkg };

	// 换底完成（what 10020）时显示结果
	final Handler changeBkgHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Messages with any other what are ignored; a 10020 message must carry the new Bitmap
			// in obj.
			if (msg.what == 10020) {
				currentBitmap = (Bitmap) msg.obj;
				imageView.setImageBitmap(currentBitmap);
				setProcessing(false);
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changebkg);
		// A missing size extra gives 0, which a non-empty encoding never meets, so saveImage then
		// runs down to quality 5.
		maxFileSize = getIntent().getIntExtra("nMaxFileSize", 0);
		originalBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("strImageFilePath"));
		currentBitmap = originalBitmap;
		originalDrawable = getResources().getDrawable(R.drawable.btn_changebkg_origin_down);

		imageView = (ImageView) findViewById(R.id.activity_changebkg_ImageView);
		imageView.setImageBitmap(originalBitmap);
		progress = findViewById(R.id.activity_changebkg_progress);
		ChangeBkgClickListener listener = new ChangeBkgClickListener(this);
		for (int id : colorButtonIds)
			findViewById(id).setOnClickListener(listener);
		findViewById(R.id.activity_changebkg_btn_toorigin).setBackgroundDrawable(originalDrawable);
		confirmButton = (Button) findViewById(R.id.activity_changebkg_btn_confirm);
		confirmButton.setOnClickListener(new ChangeBkgConfirmListener(this));
		findViewById(R.id.activity_changebkg_btn_cancel).setOnClickListener(new ChangeBkgCancelListener(this));
	}

	/**
	 * 换底进行中：显示进度，颜色按钮不可点。
	 */
	void setProcessing(boolean processing) {
		progress.setVisibility(processing ? View.VISIBLE : View.GONE);
		for (int id : colorButtonIds)
			findViewById(id).setEnabled(!processing);
	}

	/**
	 * 颜色按钮都恢复未选中的样子。
	 */
	void resetState() {
		for (int i = 0; i < colorButtonIds.length; i++)
			findViewById(colorButtonIds[i]).setBackgroundResource(normalLooks[i]);
	}

	/**
	 * 保存在主线程同步完成，其间排队的点击在按钮恢复前处理掉。
	 */
	void preventRepeatClick() {
		confirmButton.setEnabled(false);
		confirmButton.post(new Runnable() {
			public void run() {
				confirmButton.setEnabled(true);
			}
		});
	}

	/**
	 * 当前照片存为 JPEG：逐步降低质量直到不超过 nMaxFileSize KB（最低质量仍超出时就用最低质量），再复制到 destPath。
	 */
	boolean saveImage(String tempPath, String destPath) {
		try {
			File temp = new File(tempPath);
			// Quality steps through 100, 95, and so on down to 5, at most 20 encodings. For
			// example, a 30 KB limit is 30720 bytes, and the first quality whose file is at most
			// that size stops the loop.
			for (int quality = 100;; quality -= 5) {
				FileOutputStream fos = new FileOutputStream(temp);
				currentBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
				fos.close();
				if (temp.length() <= maxFileSize * 1024L || quality <= 5)
					break;
			}
			// The final temp file is copied to destPath in 8 KB chunks, and the temp file stays in
			// place.
			FileInputStream in = new FileInputStream(temp);
			FileOutputStream out = new FileOutputStream(destPath);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
