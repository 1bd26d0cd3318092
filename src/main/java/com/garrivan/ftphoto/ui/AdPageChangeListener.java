/*
 * Forwards each selected banner page index to ToastUtils.setIndicatorFocus, together with the
 * unfocused and focused dot drawables.
 */
package com.garrivan.ftphoto.ui;

import android.support.v4.view.ViewPager;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.common.ToastUtils;

/**
 * 广告翻页监听器：圆点跟随当前页。
 */
class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeActivity activity;

	AdPageChangeListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		ToastUtils.setIndicatorFocus(activity, position, R.drawable.introduce_unfocused_bg,
				R.drawable.introduce_focused_bg);
	}

	/**
	 * The interface requires these empty bodies; only the selection event matters here.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
