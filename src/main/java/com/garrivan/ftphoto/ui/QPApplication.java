/*
 * Application subclass that holds a static instance, sets up the EMChat SDK at startup, and keeps
 * an in-memory login flag and user phone.
 */
package com.garrivan.ftphoto.ui;

import com.baidu.frontia.FrontiaApplication;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

public class QPApplication extends FrontiaApplication {

    private static QPApplication instance;

    private boolean loggedIn = false;

    private String userPhone;

    public static QPApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the SDK is initialised; getInstance returns null until this runs.
        instance = this;

        // EMChat
        EMChat.getInstance().init(instance);
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        // Invitations are not auto-accepted, and notification, sound, vibration and speaker output
        // are all turned off.
        options.setAcceptInvitationAlways(false);

        options.setNotificationEnable(false);
        options.setNoticeBySound(false);
        options.setNoticedByVibrate(false);
        options.setUseSpeaker(false);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void clearSession() {
        loggedIn = false;
        // Cleared to an empty string rather than null, so getUserPhone returns "" after
        // clearSession.
        userPhone = "";
    }
}
