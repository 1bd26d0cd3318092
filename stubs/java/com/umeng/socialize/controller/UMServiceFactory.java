// Stand-in for the Umeng social SDK's service factory (the SDK is a share service that cannot be
// reached here): each call gives a share service on the SDK's one platform configuration.
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
