// Stand-in for the EaseMob chat SDK's EMChat, which no registry serves: keeps the application
// context that the chat manager sends its broadcasts with.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();

	Context context;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/** The in-memory service holds nothing back until this call, so there is nothing to release. */
	public void setAppInited() {
	}
}
