/*
 * Callback for the shop picker on the develop screen. It stores the selected shop and shows its
 * name. It tags the shop text with the shop code, which becomes the order's shop parameter, and
 * with the pickup flag under shop_tag_1, which the self-pickup handler reads. It then preselects
 * self-pickup when the flag is 1, hiding and clearing the contact fields, or express delivery
 * otherwise.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.model.po.QPManager;
import com.garrivan.ftphoto.ui.picker.ShopPicker.ShopSelectCallback;

/**
 * 门店选择结果回调处理器。
 */
class ShopSelectListener implements ShopSelectCallback {
	// 照片冲印界面
	final DevelopActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 照片冲印界面
	 */
	ShopSelectListener(DevelopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShopSelected(String province, QPManager shop) {
		activity.shop = shop;
		activity.shopText.setTag(activity.shop.getMcode());
		activity.shopText.setText(activity.shop.getMname());
		activity.shopText.setTag(R.id.shop_tag_1, activity.shop.getSfzq());
		if (activity.shop.getSfzq() == 1) { // 支持自取时默认勾选自取
			activity.selfPickupOption.setBackgroundResource(R.drawable.mhpo_pay_choose_checked);
			activity.expressOption.setBackgroundResource(R.drawable.mhpo_pay_choose_unchecked);
			activity.contactLayout.setVisibility(View.GONE);
			activity.contactHint.setVisibility(View.GONE);
			activity.contactEdit.setText("");
			activity.contactAddressEdit.setText("");
			activity.isExpress = false;
		} else {
			activity.expressOption.setBackgroundResource(R.drawable.mhpo_pay_choose_checked);
			activity.selfPickupOption.setBackgroundResource(R.drawable.mhpo_pay_choose_unchecked);
			activity.contactLayout.setVisibility(View.VISIBLE);
			activity.contactHint.setVisibility(View.VISIBLE);
			activity.isExpress = true;
		}
	}

	/**
	 * Reset events are ignored, so the previous shop, tags and delivery mode stay as they were.
	 */
	@Override
	public void onShopReset(String province, QPManager shop) {
	}
}
