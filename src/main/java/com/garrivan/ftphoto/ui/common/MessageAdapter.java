/*
 * List adapter for one chat conversation. refresh reloads every message of the conversation named
 * by username from the chat SDK and notifies the list. Each row is aligned by message direction
 * and shows the length for voice messages, or else the text with emoticon codes drawn as images. A
 * delivered label appears once the message is acked.
 */
package com.garrivan.ftphoto.ui.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.garrivan.ftphoto.R;

import java.util.List;

/**
 * 对话消息列表适配器：自己的消息靠右、对方的靠左，表情显示为图片，语音显示时长。
 */
public class MessageAdapter extends BaseAdapter {
	private final Context context;
	private final String username;
	/**
	 * Replaced on each refresh; the constructor calls refresh, so it is set before the list asks
	 * for rows.
	 */
	private List<EMMessage> messages;

	public MessageAdapter(Context context, String username) {
		this.context = context;
		this.username = username;
		refresh();
	}

	/** 从会话重新读取消息并刷新显示。 */
	public void refresh() {
		// Must be called again after new messages arrive, because the adapter registers no
		// listener of its own.
		messages = EMChatManager.getInstance().getConversation(username).getAllMessages();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.row_message, parent, false);
		EMMessage message = messages.get(position);
		((LinearLayout) convertView).setGravity(message.direct == EMMessage.Direct.SEND ? Gravity.RIGHT : Gravity.LEFT);
		TextView text = (TextView) convertView.findViewById(R.id.msg_text);
		if (message.getType() == EMMessage.Type.VOICE)
			text.setText(context.getString(R.string.chat_voice_length, message.getLength()));
		else
			text.setText(SmileUtils.getSmiledText(context, message.getText()), TextView.BufferType.SPANNABLE);
		((TextView) convertView.findViewById(R.id.msg_status)).setText(message.isAcked ? context.getString(R.string.chat_delivered) : "");
		return convertView;
	}
}
