/*
 * Robolectric tests for the customer chat screen and the notice screen. Each test clears the
 * tracked activities and the conversation with fadmin, and chat tests reach chat through a home
 * screen button, so message lists start empty. Helpers click emoji grid cells, read list rows
 * after draining the main looper, and read text views. The tests check text and smiley sending,
 * hold-to-talk voice messages, the delete cell, how ack broadcasts are consumed, and how notices
 * display and close.
 */
package com.garrivan.ftphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.garrivan.ftphoto.ui.ChatActivity;
import com.garrivan.ftphoto.ui.HomeActivity;
import com.garrivan.ftphoto.ui.NoticeActivity;
import com.garrivan.ftphoto.ui.common.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import studio.StudioServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	StudioServer server;
	Activity home;

	@Before
	public void setUp() throws Exception {
		BaseActivity.activities.clear();
		// Clearing the conversation keeps messages from an earlier test out of the list.
		EMChatManager.getInstance().clearConversation("fadmin");
		server = TestSupport.startServer(null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** As the user: home's txt_kf. */
	ActivityController<ChatActivity> openChat() throws Exception {
		home = AppTest.launch();
		home.findViewById(R.id.txt_kf).performClick();
		// Builds chat from the intent that the home click started, so it gets the same extras.
		return Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void clickGrid(Activity chat, int position) {
		((GridView) chat.findViewById(R.id.chat_expressions)).performItemClick(null, position, position);
	}

	static TextView row(Activity chat, int position, int id) {
		// Idles first so the list adapter has laid out its rows.
		idle();
		return ((ListView) chat.findViewById(R.id.chat_list)).getChildAt(position).findViewById(id);
	}

	@Test
	public void textWithSmileyDeliveredThenClearAndBack() throws Exception {
		ChatActivity chat = openChat().get();
		((EditText) chat.findViewById(R.id.chat_edit)).setText("你好");
		chat.findViewById(R.id.chat_smile).performClick();
		// Grid cell 0 appends the smiley code [):] to the end of the text.
		clickGrid(chat, 0);
		assertEquals("你好[):]", text(chat, R.id.chat_edit));
		chat.findViewById(R.id.chat_send).performClick();
		assertEquals("", text(chat, R.id.chat_edit));
		Spanned shown = (Spanned) row(chat, 0, R.id.msg_text).getText();
		// The code after the two-character greeting is drawn as an image span starting at index 2.
		assertEquals(2, shown.getSpanStart(shown.getSpans(0, shown.length(), ImageSpan.class)[0]));
		assertEquals("已送达", row(chat, 0, R.id.msg_status).getText().toString());

		// Clearing empties the list; the back button finishes only chat and leaves home alive.
		chat.findViewById(R.id.chat_clear).performClick();
		idle();
		assertEquals(0, ((ListView) chat.findViewById(R.id.chat_list)).getChildCount());
		chat.findViewById(R.id.aboutRebackBtn).performClick();
		assertTrue(chat.isFinishing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void holdToTalkSendsVoiceWithLength() throws Exception {
		ChatActivity chat = openChat().get();
		chat.findViewById(R.id.chat_voice_mode).performClick();
		assertEquals(View.GONE, chat.findViewById(R.id.chat_input_bar).getVisibility());
		View speak = chat.findViewById(R.id.chat_speak);
		ImageView mic = chat.findViewById(R.id.chat_mic);
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The length is shown as whole seconds: holding for 2.5 seconds gives a label of 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		// The mic image shows only while the button is held.
		assertEquals(View.VISIBLE, mic.getVisibility());
		assertNotNull(mic.getDrawable());
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.GONE, mic.getVisibility());
		assertEquals("语音 2″", row(chat, 0, R.id.msg_text).getText().toString());

		chat.findViewById(R.id.chat_keyboard_mode).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_input_bar).getVisibility());
	}

	@Test
	public void deleteKeyOnSmileyCodeAndPlainText() throws Exception {
		ChatActivity chat = openChat().get();
		EditText edit = chat.findViewById(R.id.chat_edit);
		edit.setText("x[y");
		// Cell 1 adds a smiley code after x[y, and cell 6 acts as delete.
		clickGrid(chat, 1);
		edit.setSelection(edit.length());
		// The first delete removes the whole smiley code at once, and the lone [ in the plain text
		// is not taken for the start of a code; the second delete removes only y.
		clickGrid(chat, 6);
		assertEquals("x[y", text(chat, R.id.chat_edit));
		clickGrid(chat, 6);
		assertEquals("x[", text(chat, R.id.chat_edit));
	}

	@Test
	public void ackMarkedByChatOrElseHomeThenAborted() throws Exception {
		ActivityController<ChatActivity> controller = openChat();
		final List<String> below = new ArrayList<String>(); // gets what is not aborted above
		// Registered on home's context for the SDK's ack action, so it sees only broadcasts that
		// no earlier receiver aborted.
		home.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				below.add(intent.getAction());
			}
		}, new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction()));
		ChatActivity chat = controller.get();
		((EditText) chat.findViewById(R.id.chat_edit)).setText("在吗");
		chat.findViewById(R.id.chat_send).performClick();
		idle();
		// Once chat is destroyed, the ack for a second message must be marked by home instead.
		controller.pause().stop().destroy();
		EMMessage second = EMMessage.createTxtSendMessage("再见", "fadmin");
		EMChatManager.getInstance().sendMessage(second);
		idle();
		assertTrue(second.isAcked);
		// Neither ack reaches the extra receiver, so both were aborted after being handled.
		assertTrue(below.isEmpty());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void noticeShowsValueAndShopThenCloses() {
		// The description holds fields separated by #, which the notice splits across its text
		// views.
		Intent intent = new Intent().putExtra("title", "取件通知").putExtra("description", "12#东门店#A柜");
		NoticeActivity alone = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
		// The four texts joined by single spaces must read exactly this, including the brackets
		// around the last field and a trailing space.
		assertEquals("消息通知 取件通知 12 东门店 [A柜] ", text(alone, R.id.titleinfo) + " " + text(alone, R.id.noticeType) + " "
				+ text(alone, R.id.noticeValue) + " " + text(alone, R.id.kdname));
		alone.findViewById(R.id.thslImage).performClick();
		// Clicking the image opens a view intent.
		assertEquals(Intent.ACTION_VIEW, shadowOf(alone).getNextStartedActivity().getAction());

		alone.findViewById(R.id.aboutRebackBtn).performClick();
		assertTrue(alone.isFinishing());
		// Back finishes the notice and starts home; the index button finishes without starting
		// anything.
		assertEquals(HomeActivity.class.getName(), shadowOf(alone).getNextStartedActivity().getComponent().getClassName());

		NoticeActivity second = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
		second.findViewById(R.id.btnIndex).performClick();
		assertTrue(second.isFinishing());
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void noticeWithoutTitleClosesAtOnce() {
		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		// A notice with no title finishes during setup and goes home.
		assertTrue(notice.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
	}
}
