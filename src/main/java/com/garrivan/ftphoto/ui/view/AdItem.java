/*
 * Immutable value holding one carousel banner's image resource id.
 */
package com.garrivan.ftphoto.ui.view;

/**
 * 一条轮播广告：横幅图片资源。
 */
public class AdItem {
	private final int imageRes;

	public AdItem(int imageRes) {
		this.imageRes = imageRes;
	}

	public int getImageRes() {
		return imageRes;
	}
}
