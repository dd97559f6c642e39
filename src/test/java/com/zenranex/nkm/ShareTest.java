/*
 * Tests MainActivity.UmengShare and its Umeng wiring. Share data needs sina, weixin and
 * weixinCircle entries. A complete set opens a board whose WEIXIN item gives "1", while a missing
 * entry gives "0" and no board. Only Sina's request code is passed to its SSO handler, and the
 * WeChat entry activity is exported and finishes at once.
 */
package com.zenranex.nkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.zenranex.nkm.baiduDK.wxapi.WXEntryActivity;

import host.Host;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private static final String CONTENT = "{\"content\":\"Come and play\",\"title\":\"nkm\",\"url\":\"http://127.0.0.1/\",\"imgUrl\":\"http://127.0.0.1/icon.png\"}";
	/**
	 * Each of the three platforms gets the same content, title, url and image.
	 */
	private static final String SHARE = "{\"sina\":" + CONTENT + ",\"weixin\":" + CONTENT + ",\"weixinCircle\":" + CONTENT + "}";

	@Test
	public void pickingWeChatOnTheShareBoardGivesOne() throws Exception {
		MainActivity activity = Host.launch();
		Host.runUntilQuiet();
		activity.UmengShare(SHARE);
		Host.runUntilQuiet();
		Host.tap("WEIXIN");
		Host.runUntilQuiet();
		assertEquals(Arrays.asList("1"), UnityMessages.of("SocialManagerHelper", "UmengShareResult"));
	}

	@Test
	public void dataThatLacksAKeyGivesZeroAndNoBoard() throws Exception {
		MainActivity activity = Host.launch();
		Host.runUntilQuiet();
		JSONObject share = new JSONObject(SHARE);
		share.remove("weixinCircle");
		// The splash dialog is already counted, so only an equal count afterwards shows that no
		// board was added.
		int dialogs = ShadowDialog.getShownDialogs().size();
		activity.UmengShare(share.toString());
		Host.runUntilQuiet();
		assertEquals(Arrays.asList("0"), UnityMessages.of("SocialManagerHelper", "UmengShareResult"));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void onlySinasRequestCodeReachesTheSsoHandler() throws Exception {
		MainActivity activity = Host.launch();
		// This request code is one past Sina's, so the activity must not forward it and nothing is
		// logged under the SSO tag.
		activity.onActivityResult(SinaSsoHandler.REQUEST_CODE + 1, Activity.RESULT_OK, null);
		assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag(UMSsoHandler.TAG));
		activity.onActivityResult(SinaSsoHandler.REQUEST_CODE, Activity.RESULT_OK, null);
		assertTrue(UnityMessages.logged(UMSsoHandler.TAG,
				"SinaSsoHandler authorizeCallBack " + SinaSsoHandler.REQUEST_CODE + " " + Activity.RESULT_OK));
	}

	@Test
	public void theRegisteredWeChatEntryStartsAndFinishes() throws Exception {
		// The manifest must register the entry under package com.zenranex.nkm.baiduDK and export
		// it, so that another app can start it.
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new ComponentName("com.zenranex.nkm.baiduDK", "com.zenranex.nkm.baiduDK.wxapi.WXEntryActivity"), 0);
		assertTrue(info.exported);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
		assertTrue(entry.isFinishing());
	}
}
