/*
 * Submit button handler for the develop screen that guards the confirm dialog. Without a network
 * it shows a toast, and a logged-out user is sent to login. In express mode the contact name,
 * phone and address must each be filled. Only when every check passes does it show the confirm
 * dialog.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.NetworkUtils;
import com.garrivan.ftphoto.ui.common.FormUtils;
import com.garrivan.ftphoto.ui.common.ToastUtils;

/**
 * 提交订单点击监听器。
 */
class SubmitOrderClickListener implements View.OnClickListener {
	// 照片冲印界面
	final DevelopActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 照片冲印界面
	 */
	SubmitOrderClickListener(DevelopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.showToast(activity, R.string.nonetwork);
		} else {
			if (!activity.userManager.isLoggedIn()) {
				ToastUtils.showToast(activity, R.string.not_login);
				activity.toLogin();
			} else {
				if (activity.isExpress) {
					// Fields are checked in the order name, phone, address; the first empty one
					// gets a toast, is made focusable and takes focus, and the click stops there.
					if (FormUtils.isEmpty(activity.contactEdit.getText().toString())) {
						ToastUtils.showToast(activity, R.string.not_empty_contact);
						activity.contactEdit.setFocusable(true);
						activity.contactEdit.setFocusableInTouchMode(true);
						activity.contactEdit.requestFocus();
						activity.contactEdit.requestFocusFromTouch();
						return;
					} else if (FormUtils.isEmpty(activity.contactPhoneEdit.getText().toString())) {
						ToastUtils.showToast(activity, R.string.not_empty_contacttel);
						activity.contactPhoneEdit.setFocusable(true);
						activity.contactPhoneEdit.setFocusableInTouchMode(true);
						activity.contactPhoneEdit.requestFocus();
						activity.contactPhoneEdit.requestFocusFromTouch();
						return;
					} else if (FormUtils.isEmpty(activity.contactAddressEdit.getText().toString())) {
						ToastUtils.showToast(activity, R.string.not_empty_contactaddress);
						activity.contactAddressEdit.setFocusable(true);
						activity.contactAddressEdit.setFocusableInTouchMode(true);
						activity.contactAddressEdit.requestFocus();
						activity.contactAddressEdit.requestFocusFromTouch();
						return;
					}
				}
				// Self-pickup orders skip the contact checks entirely and go straight to
				// confirmation.
				activity.confirmDialog.show();
			}
		}
	}
}
