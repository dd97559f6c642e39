/*
 * Stand-in for the Umeng social share SDK, which is not served here (posting to Weibo or WeChat
 * cannot happen here): one service per name.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<>();

	public static synchronized UMSocialService getUMSocialService(String name) {
		UMSocialService service = services.get(name);
		if (service == null) {
			service = new UMSocialService();
			services.put(name, service);
		}
		return service;
	}
}
