// Stand-in for the EaseMob chat SDK's ConnectionListener, which no registry serves.
package com.easemob.chat;

public interface ConnectionListener {
	void onConnecting(String errorMessage);

	void onConnected();

	void onReConnecting();

	void onReConnected();

	void onDisConnected(String errorMessage);
}
