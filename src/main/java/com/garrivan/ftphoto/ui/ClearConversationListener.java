/*
 * Clear-history button for the chat screen: it deletes the stored conversation with the current
 * chat partner through the Easemob chat manager, then refreshes the message list so the removal
 * shows.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

import com.easemob.chat.EMChatManager;

/**
 * 对话界面清除记录监听器。
 */
class ClearConversationListener implements View.OnClickListener {
	// 对话界面
	final ChatActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 对话界面
	 */
	ClearConversationListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 消息记录清空
		EMChatManager.getInstance().clearConversation(activity.chatUsername);
		// 消息显示刷新
		activity.messageAdapter.refresh();
	}
}
