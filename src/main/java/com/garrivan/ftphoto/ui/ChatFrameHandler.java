/*
 * Drives the chat screen's animation: each message's what value indexes the activity's frame
 * array, and that drawable is shown, so senders must keep what within the array bounds.
 */
package com.garrivan.ftphoto.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 对话界面图片切帧处理器。
 */
class ChatFrameHandler extends Handler {
	// 对话界面
	final ChatActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 对话界面
	 */
	ChatFrameHandler(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 切帧并更新图片显示
		activity.animationImage.setImageDrawable(activity.animationFrames[msg.what]);
	}
}
