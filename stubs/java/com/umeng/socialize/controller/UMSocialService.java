// Stand-in for the Umeng social SDK's share service, which cannot be reached here: nothing is
// posted anywhere; openShare shows a dialog with the share text and the platforms still offered.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class UMSocialService {
	private String shareContent = "";

	public Config getConfig() {
		return Config.instance;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	// 替身没有账号，forceLogin 不起作用
	public void openShare(Activity activity, boolean forceLogin) {
		new AlertDialog.Builder(activity).setTitle("分享")
				.setMessage(shareContent + "\n\n分享到：" + TextUtils.join("、", Config.instance.platforms))
				.setNegativeButton("取消", null).show();
	}

	/** The SDK's one list of offered platforms: Sina Weibo, QQ, QZone and SMS until changed. */
	public static class Config {
		public static final Config instance = new Config();
		private final Set<SHARE_MEDIA> platforms = new LinkedHashSet<SHARE_MEDIA>(Arrays.asList(
				SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS));

		public void addPlatform(SHARE_MEDIA platform) {
			platforms.add(platform);
		}

		public void removePlatform(SHARE_MEDIA... removed) {
			platforms.removeAll(Arrays.asList(removed));
		}
	}
}
