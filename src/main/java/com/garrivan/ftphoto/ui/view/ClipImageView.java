/*
 * Crop view for a photo. It fits a frame of the target aspect ratio into the view and scales the
 * bitmap so it covers that frame. The user can drag the bitmap while the frame stays covered;
 * everything outside the frame is dimmed, and the framed region can be cut out. setImage and
 * onSizeChanged both call layoutFrame, which does nothing until a bitmap and a nonzero size are
 * both present, so either order works.
 */
package com.garrivan.ftphoto.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图片裁剪视图：照片上方是目标宽高比的取景框，拖动移动照片。
 */
public class ClipImageView extends View {
	private Bitmap bitmap;
	private int desWidth;
	private int desHeight;
	// 取景框
	private final RectF frame = new RectF();
	// 照片显示比例与左上角位置
	private float scale;
	private float left;
	private float top;
	private float lastX;
	private float lastY;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap, int desWidth, int desHeight) {
		this.bitmap = bitmap;
		this.desWidth = desWidth;
		this.desHeight = desHeight;
		layoutFrame(getWidth(), getHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		layoutFrame(w, h);
	}

	// 取景框居中占视图的八成，照片铺满取景框并居中
	private void layoutFrame(int w, int h) {
		if (bitmap == null || w == 0 || h == 0)
			return;
		float fw = w * 0.8f;
		// Example: a 1000x1000 view with a 295x413 target gives fw 800 and fh about 1120, which is
		// too tall, so fh becomes 800 and fw about 571.
		float fh = fw * desHeight / desWidth;
		if (fh > h * 0.8f) {
			fh = h * 0.8f;
			fw = fh * desWidth / desHeight;
		}
		frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
		// Taking the larger ratio makes the bitmap cover the frame on both axes and overflow on
		// one of them.
		scale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
		left = frame.centerX() - bitmap.getWidth() * scale / 2;
		top = frame.centerY() - bitmap.getHeight() * scale / 2;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null)
			return;
		canvas.save();
		canvas.translate(left, top);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		// 框外变暗
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		canvas.drawRect(0, 0, getWidth(), frame.top, paint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFFFFFFF);
		canvas.drawRect(frame, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null)
			return false;
		// Each offset is clamped between the frame's far edge minus the scaled size and the
		// frame's near edge, so no gap opens inside the frame.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// 照片始终盖住取景框
			left = Math.max(frame.right - bitmap.getWidth() * scale, Math.min(frame.left, left + event.getX() - lastX));
			top = Math.max(frame.bottom - bitmap.getHeight() * scale, Math.min(frame.top, top + event.getY() - lastY));
			invalidate();
		}
		// Updated on every event, including ACTION_DOWN, so the first move is measured from the
		// touch-down point.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	/**
	 * 取景框下的部分，缩放为目标尺寸；没有照片时为 null。
	 */
	public Bitmap clip() {
		if (bitmap == null)
			return null;
		// Maps the frame back into bitmap pixels by undoing the translate and scale that onDraw
		// applies.
		int x = Math.max(0, Math.round((frame.left - left) / scale));
		int y = Math.max(0, Math.round((frame.top - top) / scale));
		// The min keeps rounding from carrying the region past the bitmap's edge.
		int w = Math.min(bitmap.getWidth() - x, Math.round(frame.width() / scale));
		int h = Math.min(bitmap.getHeight() - y, Math.round(frame.height() / scale));
		Bitmap part = Bitmap.createBitmap(bitmap, x, y, w, h);
		return Bitmap.createScaledBitmap(part, desWidth, desHeight, true);
	}
}
