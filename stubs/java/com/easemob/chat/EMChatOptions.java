// Stand-in for the EaseMob chat SDK's EMChatOptions, which no registry serves: the settings the app
// makes at start. The in-memory service never notifies or plays sound, so it only keeps them.
package com.easemob.chat;

public class EMChatOptions {
	boolean acceptInvitationAlways, notificationEnable, noticeBySound, noticedByVibrate, useSpeaker;

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public void setNotificationEnable(boolean value) {
		notificationEnable = value;
	}

	public void setNoticeBySound(boolean value) {
		noticeBySound = value;
	}

	public void setNoticedByVibrate(boolean value) {
		noticedByVibrate = value;
	}

	public void setUseSpeaker(boolean value) {
		useSpeaker = value;
	}
}
