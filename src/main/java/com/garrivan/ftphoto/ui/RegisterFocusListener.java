/*
 * Focus listener for the registration password field. On gaining focus it shows the show-password
 * button, clears any field error and reserves 22dp of icon padding. On losing focus it hides the
 * button, drops the padding and marks the field valid only for lengths 6 to 30.
 */
package com.garrivan.ftphoto.ui;

import android.text.TextUtils;
import android.view.View;

import com.garrivan.ftphoto.ui.common.FormUtils;
import com.garrivan.ftphoto.ui.common.ToastUtils;

/**
 * 注册界面密码框焦点变更监听器。
 */
class RegisterFocusListener implements View.OnFocusChangeListener {
	// 注册界面
	final RegisterActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 注册界面
	 */
	RegisterFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// 隐藏显示密码按钮
			activity.passwordShowButton.setVisibility(View.GONE);
			// 验证结果设置
			if (TextUtils.isEmpty(activity.passwordEdit.getText()) || activity.passwordEdit.getText().toString().length() < 6 ||
					activity.passwordEdit.getText().toString().length() > 30)
				ToastUtils.setFieldValid(activity.passwordEdit, false);
			else
				ToastUtils.setFieldValid(activity.passwordEdit, true);
			// 隐藏图标空白区域
			activity.passwordEdit.setCompoundDrawablePadding(FormUtils.dpToPx(0));
		} else {
			// 显示显示密码按钮
			activity.passwordShowButton.setVisibility(View.VISIBLE);
			// 验证提示信息设置
			ToastUtils.clearFieldError(activity.passwordEdit);
			// 设定图标空白区域
			activity.passwordEdit.setCompoundDrawablePadding(FormUtils.dpToPx(22));
		}
	}
}
