/*
 * Pauses the home banner slideshow when a finger goes down, and restarts it with the activity's
 * slideInterval on up or cancel.
 */
package com.garrivan.ftphoto.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 广告触摸监听器：手指按住时停止轮播，抬起或取消后重新开始。
 */
class AdPagerTouchListener implements View.OnTouchListener {
	final HomeActivity activity;

	AdPagerTouchListener(HomeActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// With the masked action, extra pointers arrive as separate pointer actions, which fall
		// through without effect.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			activity.stopSlideshow();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.startSlideshow(activity.slideInterval);
			break;
		}
		// 不消费事件，翻页仍由 ViewPager 处理
		return false;
	}
}
