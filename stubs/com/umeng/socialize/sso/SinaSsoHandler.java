/*
 * Stand-in for the Umeng social share SDK, which is not served here (posting to Weibo or WeChat
 * cannot happen here): Sina Weibo's single sign-on handler.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
	public static final int REQUEST_CODE = 5668;

	@Override
	public int getRequestCode() {
		return REQUEST_CODE;
	}
}
