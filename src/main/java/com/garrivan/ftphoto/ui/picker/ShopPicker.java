/*
 * Two-step chooser. show lists the distinct provinces of the given shops in first-seen order.
 * Picking one opens a list of that province's shops by name, and picking a shop calls
 * onShopSelected with the province and the shop. Each dialog indexes a list built in the same
 * order as its labels, so the clicked position maps directly to an entry.
 */
package com.garrivan.ftphoto.ui.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garrivan.ftphoto.model.po.QPManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 取相点选择：先选省份，再选该省的门店。
 */
public class ShopPicker {

	/**
	 * Receives the chosen province and shop.
	 */
	public interface ShopSelectCallback {
		void onShopSelected(String province, QPManager shop);

		void onShopReset(String province, QPManager shop);
	}

	private final Context context;
	private final List<QPManager> shops;
	private final ShopSelectCallback callback;

	public ShopPicker(Context context, List<QPManager> shops, ShopSelectCallback callback) {
		this.context = context;
		this.shops = shops;
		this.callback = callback;
	}

	public void show() {
		final List<String> provinces = new ArrayList<String>();
		// Keeps first-seen order: shops in provinces A, B, A give the list A, B.
		for (QPManager shop : shops)
			if (!provinces.contains(shop.getProvince()))
				provinces.add(shop.getProvince());
		new AlertDialog.Builder(context).setTitle("选择省份")
				.setItems(provinces.toArray(new String[0]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						showShops(provinces.get(which));
					}
				}).show();
	}

	private void showShops(final String province) {
		final List<QPManager> list = new ArrayList<QPManager>();
		List<String> names = new ArrayList<String>();
		for (QPManager shop : shops)
			if (shop.getProvince().equals(province)) {
				// list and names grow together, so index which in the dialog picks the matching
				// shop.
				list.add(shop);
				names.add(shop.getMname());
			}
		new AlertDialog.Builder(context).setTitle(province)
				.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						callback.onShopSelected(province, list.get(which));
					}
				}).show();
	}
}
