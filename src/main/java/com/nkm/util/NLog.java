package com.nkm.util;

import android.util.Log;

/**
 * Debug log helper of the game shell.
 */
public class NLog {
	/**
	 * Writes at debug level every time; unlike LLog it has no level gate.
	 */
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
