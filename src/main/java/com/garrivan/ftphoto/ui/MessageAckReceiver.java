/*
 * Receives delivery acknowledgements for the chat screen as an ordered broadcast. It reads the
 * message id and sender from the intent, and if the sender's Easemob conversation and that message
 * both exist, it marks the message acknowledged. It then redraws the message list.
 */
package com.garrivan.ftphoto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * 对话界面消息回执广播接收器。
 */
class MessageAckReceiver extends BroadcastReceiver {
	// 对话界面
	final ChatActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 对话界面
	 */
	MessageAckReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 消息id  
		String msgid = intent.getStringExtra("msgid");
		// 发消息人的username(userid)
		String from = intent.getStringExtra("from");
		// 得到此消息的conversation  
		EMConversation conversation = EMChatManager.getInstance().getConversation(from);
		// A missing conversation or message is skipped silently, but the broadcast is still
		// stopped from reaching lower-priority receivers and the list is still redrawn.
		if (conversation != null) {
			// 通过msgid把此消息置已送达状态
			EMMessage msg = conversation.getMessage(msgid);
			if (msg != null)
				msg.isAcked = true;
		}
		// 阻断广播
		abortBroadcast();
		// 刷新消息列表
		activity.messageAdapter.notifyDataSetChanged();
	}
}
