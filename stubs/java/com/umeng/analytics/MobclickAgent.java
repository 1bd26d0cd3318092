// Stand-in for the Umeng analytics SDK, a tracking service that cannot be reached here: page
// visits are not recorded, so onResume/onPause do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
