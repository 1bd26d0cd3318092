// Stand-in for the EaseMob chat SDK's EMConversation, which no registry serves: one user's
// messages, kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String username;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String username) {
		this.username = username;
	}

	public String getUserName() {
		return username;
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public EMMessage getMessage(String msgid) {
		for (EMMessage message : messages)
			if (message.getMsgId().equals(msgid))
				return message;
		return null;
	}
}
