/*
 * Stand-in for the Duoku channel SDK (sign-in and billing are not rebuilt here): it logs the
 * lifecycle calls it is told of.
 */
package com.duoku.game;

import android.app.Activity;
import android.util.Log;

import com.duoku.platform.DkPlatform;

public class DKGameSDK {
	public static void onResume(Activity activity, String appKey) {
		Log.d(DkPlatform.TAG, "DKGameSDK onResume " + appKey);
	}

	public static void onPause(Activity activity, String appKey) {
		Log.d(DkPlatform.TAG, "DKGameSDK onPause " + appKey);
	}
}
