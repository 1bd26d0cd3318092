/*
 * LoadingDialog built with theme 3 whose message replaces the default set by the parent
 * constructor.
 */
package com.garrivan.ftphoto.ui.dialog;

import android.content.Context;

/**
 * 注册请求进行中显示的等待对话框。
 */
public class RegisterHelper extends LoadingDialog {

	public RegisterHelper(Context context) {
		super(context, 3);
		setMessage("正在注册…");
	}
}
