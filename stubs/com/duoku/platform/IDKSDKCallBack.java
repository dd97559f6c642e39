/*
 * Stand-in for the Duoku channel SDK: the callback that its calls answer on, with a JSON text.
 */
package com.duoku.platform;

public interface IDKSDKCallBack {
	void onResponse(String paramString);
}
