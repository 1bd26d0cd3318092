/*
 * Stand-in for SlidingMenu of the jfeinstein SlidingMenu library, which no registry here serves:
 * the content view with a menu view behind it. toggle() shows the menu at the left, the content
 * moved right beside it (the behind offset of the content stays in sight), or hides it again.
 * It neither drags nor animates, so the fade degree and the touch mode change nothing.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class SlidingMenu extends ViewGroup {
	private View content;
	private View menu;
	private Drawable shadow;
	private int shadowWidth;
	private int behindOffset;
	private boolean showing;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		content = view;
		addView(view);
	}

	public void setMenu(View view) {
		menu = view;
		menu.setVisibility(INVISIBLE);
		addView(view, 0);
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void toggle() {
		showing = !showing;
		menu.setVisibility(showing ? VISIBLE : INVISIBLE);
		requestLayout();
		invalidate();
	}

	private int menuWidth() {
		return Math.max(0, getMeasuredWidth() - behindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		menu.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		menu.layout(0, 0, menuWidth(), b - t);
		int left = showing ? menuWidth() : 0;
		content.layout(left, 0, left + r - l, b - t);
	}

	// 菜单打开时在内容左边画阴影
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (showing && shadow != null) {
			shadow.setBounds(content.getLeft() - shadowWidth, 0, content.getLeft(), getHeight());
			shadow.draw(canvas);
		}
	}
}
