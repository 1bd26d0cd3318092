/*
 * Carousel pager that turns each ad item into a full-bleed image page and serves those pages
 * through an inline adapter. setViews must run before any page can be shown, because it both
 * builds the page views and installs the adapter.
 */
package com.garrivan.ftphoto.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播：每条广告一页图片。
 */
public class AdViewPager extends ViewPager {
	private final List<ImageView> pages = new ArrayList<ImageView>();

	public AdViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Pages are built once here and then reused; the adapter only attaches them to and detaches
	 * them from the container.
	 */
	public void setViews(List<AdItem> items) {
		for (AdItem item : items) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(item.getImageRes());
			pages.add(image);
		}
		setAdapter(new PagerAdapter() {
			public int getCount() {
				return pages.size();
			}

			// This holds because instantiateItem returns the page view itself as the key object.
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public int getViewPageCount() {
		return pages.size();
	}
}
