/*
 * Stand-in for the Unity engine's UnityPlayer, which is not served here: each message the
 * game would receive is written to Android's log under the tag "Unity", as
 * "object.method: text".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static final String TAG = "Unity";

	public static void UnitySendMessage(String object, String method, String text) {
		// This only logs the message; Unity's own UnitySendMessage calls the named method on the
		// named game object.
		Log.i(TAG, object + "." + method + ": " + text);
	}
}
