/*
 * Supplies the home screen banners by building a new list of two bundled drawable resources on
 * each call.
 */
package com.garrivan.ftphoto.model.ad;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.view.AdItem;

import java.util.ArrayList;

/**
 * 首页轮播广告：应用自带的横幅图片。
 */
public class AdRepository {

	// 广告随应用发布，不按参数筛选
	public static ArrayList<AdItem> getAds(String channel) {
		ArrayList<AdItem> items = new ArrayList<AdItem>();
		items.add(new AdItem(R.drawable.ad_banner_1));
		items.add(new AdItem(R.drawable.ad_banner_2));
		return items;
	}
}
