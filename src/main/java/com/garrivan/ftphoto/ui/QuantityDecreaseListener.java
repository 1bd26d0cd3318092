/*
 * Minus button for print quantity: it lowers the count by one but never below 1, then shows the
 * total as the base price plus addPrice for each extra copy.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 数量减小点击监听器。
 */
class QuantityDecreaseListener implements View.OnClickListener {
	// 照片冲印界面
	final DevelopActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 照片冲印界面
	 */
	QuantityDecreaseListener(DevelopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int price = activity.price;
		if (activity.count > 1) {
			activity.count -= 1;
			activity.numText.setText(activity.count + "");
			// For example, with price 20 and addPrice 5, going from 3 to 2 copies gives 20 + 1*5 =
			// 25.
			price = activity.price + (activity.count - 1) * activity.addPrice;
		}
		activity.totalText.setText(price + "");
	}
}
