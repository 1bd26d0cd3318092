/*
 * Item click handler for the chat expression grid; it acts only while the keyboard-mode button is
 * not visible. For a normal item, reflection looks up the item's name as a static field of
 * SmileUtils, turns its string value into smiley text and appends it to the message box. The
 * delete item instead removes text before the cursor: a whole expression code or a single
 * character.
 */
package com.garrivan.ftphoto.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garrivan.ftphoto.ui.common.ExpressionAdapter;
import com.garrivan.ftphoto.ui.common.SmileUtils;

import java.lang.reflect.Field;

/**
 * 对话界面表情选择点击监听器。
 */
class SmileItemClickListener implements AdapterView.OnItemClickListener {
	// 对话界面
	final ChatActivity activity;
	private final ExpressionAdapter adapter;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 对话界面
	 * @param adapter 表情适配器
	 */
	SmileItemClickListener(ChatActivity activity, ExpressionAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String filename = adapter.getItem(position);
		try {
			if (activity.keyboardModeButton.getVisibility() != View.VISIBLE) {
				if (filename != "delete_expression") { // 不是删除键，显示表情
					// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
					@SuppressWarnings("rawtypes")
					Class clz = Class.forName("com.garrivan.ftphoto.ui.common.SmileUtils");
					// A name with no matching public field throws, and the catch below prints the
					// exception and ignores the click.
					Field field = clz.getField(filename);
					activity.messageEdit.append(SmileUtils.getSmiledText(activity, (String) field.get(null)));
				} else { // 删除文字或者表情
					if (!TextUtils.isEmpty(activity.messageEdit.getText())) {
						int selectionStart = activity.messageEdit.getSelectionStart();
						if (selectionStart > 0) {
							String body = activity.messageEdit.getText().toString().substring(0, selectionStart);
							// If the text from the last '[' to the cursor is a known SmileUtils
							// key, that whole code is deleted; otherwise only one character goes,
							// so text ending in '[x' where '[x' is no key loses just the 'x'.
							int i = body.lastIndexOf("[");  // 获取最后一个表情的位置
							if (i != -1) {
								CharSequence cs = body.substring(i, selectionStart);
								if (SmileUtils.containsKey(cs.toString()))
									activity.messageEdit.getEditableText().delete(i, selectionStart);
								else
									activity.messageEdit.getEditableText().delete(selectionStart - 1, selectionStart);
							} else {
								activity.messageEdit.getEditableText().delete(selectionStart - 1, selectionStart);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
