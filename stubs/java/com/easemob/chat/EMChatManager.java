// Stand-in for the EaseMob chat SDK's EMChatManager, which no registry serves: conversations are
// kept in memory; a sent message is stored and then acknowledged by an ordered broadcast, as the
// delivering server would. Nothing answers: no message is ever received.
package com.easemob.chat;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();

	private final EMChatOptions options = new EMChatOptions();
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public String getNewMessageBroadcastAction() {
		return "com.easemob.chat.NEW_MESSAGE";
	}

	public String getAckMessageBroadcastAction() {
		return "com.easemob.chat.ACK_MESSAGE";
	}

	public String getOfflineMessageBroadcastAction() {
		return "com.easemob.chat.OFFLINE_MESSAGE";
	}

	/** The in-memory service is always reachable, so the listener hears it is connected. */
	public void addConnectionListener(ConnectionListener listener) {
		listener.onConnected();
	}

	/** Listeners are not kept, so there is none to remove. */
	public void removeConnectionListener(ConnectionListener listener) {
	}

	public EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	public void clearConversation(String username) {
		conversations.remove(username);
	}

	public void sendMessage(EMMessage message) {
		EMConversation conversation = getConversation(message.to);
		conversation.getAllMessages().add(message);
		Intent ack = new Intent(getAckMessageBroadcastAction())
				.putExtra("msgid", message.getMsgId())
				.putExtra("from", conversation.getUserName());
		EMChat.getInstance().context.sendOrderedBroadcast(ack, null);
	}
}
