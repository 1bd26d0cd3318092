/*
 * Handles message-ack broadcasts for the home screen. It looks up the conversation by the from
 * extra and the message by msgid, marks the message acked when both exist, then aborts the ordered
 * broadcast.
 */
package com.garrivan.ftphoto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * 首页消息回执广播接收器：对话界面不在时把消息置为已送达。
 */
class AckMessageReceiver extends BroadcastReceiver {
	// 首页
	final HomeActivity activity;

	AckMessageReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		EMConversation conversation = EMChatManager.getInstance().getConversation(intent.getStringExtra("from"));
		if (conversation != null) {
			EMMessage msg = conversation.getMessage(intent.getStringExtra("msgid"));
			if (msg != null)
				msg.isAcked = true;
		}
		// Aborting stops receivers of lower priority from getting this ack.
		abortBroadcast();
	}
}
