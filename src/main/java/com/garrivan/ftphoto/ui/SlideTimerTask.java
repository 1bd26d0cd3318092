/*
 * Timer tasks run on a background thread, so the pager change is posted to the UI thread.
 */
package com.garrivan.ftphoto.ui;

import java.util.TimerTask;

/**
 * 广告轮播定时任务：在主线程翻到下一页，最后一页之后回到第一页。
 */
class SlideTimerTask extends TimerTask {
	final HomeActivity activity;

	SlideTimerTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// With three pages, from page 2 next is 3, which is not below the count, so the
				// pager wraps to page 0.
				int next = activity.adPager.getCurrentItem() + 1;
				activity.adPager.setCurrentItem(next < activity.adPager.getViewPageCount() ? next : 0);
			}
		});
	}
}
