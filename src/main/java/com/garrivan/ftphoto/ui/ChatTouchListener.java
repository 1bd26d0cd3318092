/*
 * Touch listener for the chat screen that hides the keyboard and closes the expression panel on
 * any touch.
 */
package com.garrivan.ftphoto.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 对话界面触摸事件监听器。
 */
class ChatTouchListener implements View.OnTouchListener {
	// 对话界面
	final ChatActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 对话界面
	 */
	ChatTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// 输入方式关闭
		activity.hideKeyboard();
		// 表情组合面板关闭
		activity.expressionPanel.setVisibility(View.GONE);
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
