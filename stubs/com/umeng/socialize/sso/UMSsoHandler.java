/*
 * Stand-in for the Umeng social share SDK, which is not served here (posting to Weibo or WeChat
 * cannot happen here): a single sign-on handler takes the result of its request code.
 */
package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

public abstract class UMSsoHandler {
	public static final String TAG = "UmengSso";

	public abstract int getRequestCode();

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, getClass().getSimpleName() + " authorizeCallBack " + requestCode + " " + resultCode);
	}
}
