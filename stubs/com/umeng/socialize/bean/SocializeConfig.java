/*
 * Stand-in for the Umeng social share SDK, which is not served here (posting to Weibo or WeChat
 * cannot happen here): a service's config keeps its SSO handler and the platforms removed from
 * the share board; the WeChat handlers added with addToSocialSDK are kept for all services.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class SocializeConfig {
	private static final Map<SHARE_MEDIA, UMWXHandler> wxHandlers = new EnumMap<>(SHARE_MEDIA.class);

	private UMSsoHandler ssoHandler;
	private final Set<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandler = handler;
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandler != null && ssoHandler.getRequestCode() == requestCode ? ssoHandler : null;
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
		removed.addAll(Arrays.asList(platforms));
	}

	public boolean isRemoved(SHARE_MEDIA platform) {
		return removed.contains(platform);
	}

	public boolean hasSsoHandler() {
		return ssoHandler != null;
	}

	public static void addWXHandler(SHARE_MEDIA platform, UMWXHandler handler) {
		wxHandlers.put(platform, handler);
	}

	public static UMWXHandler getWXHandler(SHARE_MEDIA platform) {
		return wxHandlers.get(platform);
	}
}
