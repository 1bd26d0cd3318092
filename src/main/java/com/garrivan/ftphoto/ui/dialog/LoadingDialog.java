/*
 * Progress dialog with a fixed loading message that Back cannot cancel; the one-argument
 * constructor passes theme 0. It must be dismissed from code.
 */
package com.garrivan.ftphoto.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载等待对话框。theme 为 3 时是浅色主题。
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		this(context, 0);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setMessage("加载中…");
		setCancelable(false);
	}
}
