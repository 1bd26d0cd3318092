/*
 * Runs a chat with one user, whose name arrives as the userId extra. Text goes out from the edit
 * box and voice from a press-and-hold recording on the speak button. Both pass through
 * sendMessage, which hands the message to the chat SDK and refreshes the list adapter. While a
 * recording runs, amplitudePoller feeds ChatFrameHandler a frame index every 100 ms. Tapping a
 * voice item plays its local file. The ack receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.garrivan.ftphoto.ui;

import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.common.BaseActivity;
import com.garrivan.ftphoto.ui.common.ExpressionAdapter;
import com.garrivan.ftphoto.ui.common.MessageAdapter;
import com.garrivan.ftphoto.ui.common.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 客服对话界面：文字（可带表情）和按住说话的语音消息。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
	// 对方用户名
	String chatUsername;
	EditText messageEdit;
	// 输入框所在的栏
	View inputBar;
	GridView expressionPanel;
	// 语音模式下显示，回到文字输入
	View keyboardModeButton;
	// 录音时的话筒图片及按音量切换的各帧
	ImageView animationImage;
	Drawable[] animationFrames;
	MessageAdapter messageAdapter;

	private View voiceModeButton, speakButton, smileButton, sendButton;
	private ChatFrameHandler frameHandler;
	private MessageAckReceiver ackReceiver;
	private MediaRecorder recorder;
	private String voicePath;
	private long recordStart;

	// 录音中每 100 毫秒按最大音量选一帧
	private final Runnable amplitudePoller = new Runnable() {
		@Override
		public void run() {
			// getMaxAmplitude gives 0 to 32767, so multiplying by the frame count and dividing by
			// 32768 yields 0 to 3 for four frames; for example, 20000 * 4 / 32768 = 2. No overflow
			// occurs.
			frameHandler.sendEmptyMessage(recorder.getMaxAmplitude() * animationFrames.length / 32768);
			// Reposts itself until stopRecording removes it, so recorder must stay non-null while
			// it runs.
			frameHandler.postDelayed(this, 100);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		chatUsername = getIntent().getStringExtra("userId");

		backButton = (ImageButton) findViewById(R.id.aboutRebackBtn);
		backButton.setOnClickListener(new ChatBackListener(this));
		titleText = (TextView) findViewById(R.id.titleinfo);
		setTitleText(getString(R.string.title_chat));
		findViewById(R.id.chat_clear).setOnClickListener(new ClearConversationListener(this));

		inputBar = findViewById(R.id.chat_input_bar);
		messageEdit = (EditText) findViewById(R.id.chat_edit);
		messageEdit.setOnClickListener(new InputBarClickListener(this));
		messageEdit.setOnFocusChangeListener(new InputBarFocusListener(this));

		expressionPanel = (GridView) findViewById(R.id.chat_expressions);
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this);
		expressionPanel.setAdapter(expressionAdapter);
		expressionPanel.setOnItemClickListener(new SmileItemClickListener(this, expressionAdapter));

		voiceModeButton = findViewById(R.id.chat_voice_mode);
		keyboardModeButton = findViewById(R.id.chat_keyboard_mode);
		smileButton = findViewById(R.id.chat_smile);
		sendButton = findViewById(R.id.chat_send);
		speakButton = findViewById(R.id.chat_speak);
		voiceModeButton.setOnClickListener(this);
		keyboardModeButton.setOnClickListener(this);
		smileButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		speakButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true claims the gesture, so the later UP or CANCEL reaches this
				// listener and stops the recording.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					startRecording();
				else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					stopRecording();
				return true;
			}
		});

		animationImage = (ImageView) findViewById(R.id.chat_mic);
		animationFrames = new Drawable[] { getDrawable(R.drawable.chat_mic_1), getDrawable(R.drawable.chat_mic_2),
				getDrawable(R.drawable.chat_mic_3), getDrawable(R.drawable.chat_mic_4) };
		frameHandler = new ChatFrameHandler(this);

		ListView list = (ListView) findViewById(R.id.chat_list);
		messageAdapter = new MessageAdapter(this, chatUsername);
		list.setAdapter(messageAdapter);
		list.setOnTouchListener(new ChatTouchListener(this));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMMessage message = messageAdapter.getItem(position);
				// Only voice messages react to taps; items of any other type are ignored.
				if (message.getType() == EMMessage.Type.VOICE)
					playVoice(message.getLocalUrl());
			}
		});

		// 优先级高于首页的回执接收器（3），先收到并阻断
		ackReceiver = new MessageAckReceiver(this);
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		filter.setPriority(5);
		registerReceiver(ackReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(ackReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_send:
			String content = messageEdit.getText().toString();
			// Any non-empty text is sent, even text of only spaces, and the box is cleared
			// afterwards.
			if (content.length() > 0) {
				sendMessage(EMMessage.createTxtSendMessage(content, chatUsername));
				messageEdit.setText("");
			}
			break;
		case R.id.chat_smile:
			hideKeyboard();
			expressionPanel.setVisibility(expressionPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		default:
			// Only the voice-mode and keyboard-mode buttons get here; the voice button switches to
			// voice mode, and the keyboard button switches back to text mode.
			setVoiceMode(v == voiceModeButton);
		}
	}

	void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
	}

	/**
	 * Voice mode hides the input bar, the smile, send and voice-mode buttons, and shows the
	 * keyboard-mode and speak buttons; text mode does the reverse, and the expression grid closes
	 * in both cases.
	 */
	private void setVoiceMode(boolean voice) {
		hideKeyboard();
		expressionPanel.setVisibility(View.GONE);
		int textVisibility = voice ? View.GONE : View.VISIBLE;
		voiceModeButton.setVisibility(textVisibility);
		inputBar.setVisibility(textVisibility);
		smileButton.setVisibility(textVisibility);
		sendButton.setVisibility(textVisibility);
		keyboardModeButton.setVisibility(voice ? View.VISIBLE : View.GONE);
		speakButton.setVisibility(voice ? View.VISIBLE : View.GONE);
	}

	private void sendMessage(EMMessage message) {
		EMChatManager.getInstance().sendMessage(message);
		messageAdapter.refresh();
	}

	private void startRecording() {
		// Each recording gets a new time-stamped AMR file in app-private storage.
		voicePath = new File(getFilesDir(), "voice_" + System.currentTimeMillis() + ".amr").getPath();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(voicePath);
		// If prepare fails, the recorder is released and cleared, so the later UP finds it null
		// and stopRecording returns early.
		try {
			recorder.prepare();
		} catch (IOException e) {
			recorder.release();
			recorder = null;
			return;
		}
		recorder.start();
		recordStart = SystemClock.elapsedRealtime();
		animationImage.setVisibility(View.VISIBLE);
		frameHandler.post(amplitudePoller);
	}

	private void stopRecording() {
		if (recorder == null)
			return;
		frameHandler.removeCallbacks(amplitudePoller);
		animationImage.setVisibility(View.GONE);
		// Length is truncated to whole seconds: 1.9 s gives 1, while 0.8 s gives 0 and is rejected
		// as too short.
		int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 按下即松开时没有录到数据
			seconds = 0;
		}
		// Released and cleared on every path, so the next press builds a fresh recorder.
		recorder.release();
		recorder = null;
		if (seconds > 0)
			sendMessage(EMMessage.createVoiceSendMessage(voicePath, seconds, chatUsername));
		else
			ToastUtils.showToast(this, R.string.chat_voice_short);
	}

	private void playVoice(String path) {
		// Each tap builds its own player, which frees itself on completion or right away if setup
		// throws.
		MediaPlayer player = new MediaPlayer();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (IOException e) {
			player.release();
		}
	}
}
