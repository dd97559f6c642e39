package com.zenranex.sdk;

import android.util.Log;

/**
 * Log helper of the SDK layer; a message is written only when its level is at or above the one set.
 */
public class LLog {
	/**
	 * One above ASSERT, so setLevel(NONE) silences both d and e.
	 */
	public static final int NONE = Log.ASSERT + 1;

	private static int level = Log.VERBOSE;

	public static void setLevel(int lvl) {
		level = lvl;
	}

	public static void d(String tag, String msg) {
		if (level <= Log.DEBUG)
			Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (level <= Log.ERROR)
			Log.e(tag, msg);
	}
}
