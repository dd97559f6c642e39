/*
 * Stand-in for the Duoku channel SDK: the settings that DkPlatform.init keeps.
 */
package com.duoku.platform;

import android.content.pm.ActivityInfo;

public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	public static final int SCREEN_ORIENTATION_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

	public enum GameCategory { ONLINE_Game }

	private GameCategory category;
	private String appid;
	private String appkey;
	private int orient;

	public void setGameCategory(GameCategory category) {
		this.category = category;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setOrient(int orient) {
		this.orient = orient;
	}

	public int getOrient() {
		return orient;
	}

	@Override
	public String toString() {
		return "category=" + category + " appid=" + appid + " appkey=" + appkey + " orient=" + orient;
	}
}
