/*
 * Focus listener for the chat input bar that keeps its background in step with focus: active while
 * focused, normal once focus leaves. The click listener sets the same active background.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

import com.garrivan.ftphoto.R;

/**
 * 对话界面输入框焦点监听器。
 */
class InputBarFocusListener implements View.OnFocusChangeListener {
	// 对话界面
	final ChatActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 对话界面
	 */
	InputBarFocusListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) 
			activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
		else 
			activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_normal);
		
	}
}
