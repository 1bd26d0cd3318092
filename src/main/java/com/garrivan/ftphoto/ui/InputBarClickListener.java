/*
 * Click handler for the chat input bar: it switches the bar to its active background and closes
 * the expression panel, just as a touch elsewhere on the chat screen does.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

import com.garrivan.ftphoto.R;

/**
 * 对话界面输入框点击监听器。
 */
class InputBarClickListener implements View.OnClickListener {
	// 对话界面
	final ChatActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 对话界面
	 */
	InputBarClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
		activity.expressionPanel.setVisibility(View.GONE);
	}
}
