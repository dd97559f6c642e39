/*
 * Holds the channel identifier strings; ZenranexSDK sends BAIDU91 as its channel parameter, and
 * User defaults to ZENRANEX.
 */
package com.zenranex.sdk;

public class PlatformConst {
	public static final String UC = "uc";
	public static final String WDJ = "wandoujia";
	public static final String QIHOO = "360";
	public static final String BAIDU91 = "baidu";
	public static final String SINA = "sina";
	public static final String ZENRANEX = "zenranex";
	public static final String OPPO = "oppo";
	public static final String MI = "xiaomi";
}
