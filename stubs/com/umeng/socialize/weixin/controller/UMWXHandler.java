/*
 * Stand-in for the Umeng social share SDK, which is not served here (posting to Weibo or WeChat
 * cannot happen here): addToSocialSDK sets up WeChat, or WeChat Moments after setToCircle(true).
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public class UMWXHandler {
	private final String appId;
	private boolean toCircle = false;

	public UMWXHandler(Context ctx, String appId, String appSecret) {
		this.appId = appId;
	}

	public void setToCircle(boolean circle) {
		toCircle = circle;
	}

	public void addToSocialSDK() {
		SocializeConfig.addWXHandler(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN, this);
	}

	public String getAppId() {
		return appId;
	}
}
