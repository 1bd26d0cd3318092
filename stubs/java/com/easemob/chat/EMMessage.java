// Stand-in for the EaseMob chat SDK's EMMessage, which no registry serves: a text or voice message.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {
	public enum Type { TXT, VOICE }

	public enum Direct { SEND, RECEIVE }

	/** Set once the server has acknowledged delivery. */
	public boolean isAcked;
	public Direct direct = Direct.SEND;

	private final String msgId = UUID.randomUUID().toString();
	private final Type type;
	final String to;
	private final String text;
	private final String localUrl;
	private final int length;

	private EMMessage(Type type, String to, String text, String localUrl, int length) {
		this.type = type;
		this.to = to;
		this.text = text;
		this.localUrl = localUrl;
		this.length = length;
	}

	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(Type.TXT, username, content, null, 0);
	}

	/** @param timeLength seconds */
	public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
		return new EMMessage(Type.VOICE, username, null, filePath, timeLength);
	}

	public String getMsgId() {
		return msgId;
	}

	public Type getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public int getLength() {
		return length;
	}
}
