/*
 * Back button handler for the chat screen; a click finishes the activity and sets no result.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

/**
 * 对话界面返回按钮监听器。
 */
class ChatBackListener implements View.OnClickListener {
	// 对话界面
	final ChatActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 对话界面
	 */
	ChatBackListener(ChatActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
