/*
 * Recovers what the game received from Robolectric's captured log, where each message sent to
 * Unity appears under UnityPlayer.TAG as "object.method: text".
 */
package com.zenranex.nkm;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Reads what the game received through UnityPlayer.UnitySendMessage. */
public class UnityMessages {

	/** The texts sent to object.method, in order. */
	public static List<String> of(String object, String method) {
		// For NPlatformHelper.SwitchAccount the prefix is "NPlatformHelper.SwitchAccount: ", and a
		// message with empty text yields "".
		String prefix = object + "." + method + ": ";
		List<String> texts = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			if (item.msg.startsWith(prefix))
				texts.add(item.msg.substring(prefix.length()));
		return texts;
	}

	/**
	 * Matches the whole message, not a prefix.
	 */
	public static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(msg))
				return true;
		return false;
	}
}
