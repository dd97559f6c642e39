/*
 * Tests MainActivity.Login against a game server started per test. Duoku's sign-in answers at
 * once, the activity verifies the account with the server, and the game gets one LoginResult whose
 * session is Base64 JSON. A channel failure or a sign the server refuses gives result 0. Logout
 * and the channel's need-login answer give SwitchAccount.
 */
package com.zenranex.nkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.util.Base64;

import com.duoku.platform.DkPlatform;

import gameserver.GameServer;
import host.Host;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private GameServer server;

	@After
	public void tearDown() {
		// The sign-in answer is a static field of DkPlatform that outlives each test, so it is put
		// back to 1021 (signed in) here.
		DkPlatform.setLoginAnswer(1021);
		if (server != null)
			server.stop();
	}

	private MainActivity launch(String gameKey) throws Exception {
		// The server gets ljsdk.cfg with game_key replaced. "gamekey0123456789" is the key the SDK
		// reads from that file (see StartTest), so both sides' signs agree. "another key" makes
		// the server answer {"code":"0"}.
		server = GameServer.start(new JSONObject(Host.asset("ljsdk.cfg")).put("game_key", gameKey).toString());
		MainActivity activity = Host.launch();
		Host.runUntilQuiet();
		return activity;
	}

	private static JSONObject loginResult() throws Exception {
		// Checking the count first makes a missing or duplicate LoginResult fail here instead of
		// reading the wrong entry.
		assertEquals(1, UnityMessages.of("NPlatformHelper", "LoginResult").size());
		return new JSONObject(UnityMessages.of("NPlatformHelper", "LoginResult").get(0));
	}

	@Test
	public void loginSignsInVerifiesOnTheGameServerAndSendsTheSession() throws Exception {
		MainActivity activity = launch("gamekey0123456789");
		activity.Login();
		// Running a single main-looper message lets the test see the wait dialog before the
		// server's answer is handled and hides it.
		shadowOf(Looper.getMainLooper()).runOneTask();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog && wait.isShowing());
		Host.runUntilQuiet();
		assertFalse(wait.isShowing());

		JSONObject result = loginResult();
		assertEquals(1, result.getInt("result"));
		assertEquals(server.lastQuery.get("uid"), result.getString("platform_user_id"));
		assertEquals(server.lastQuery.get("name"), result.getString("platform_user_name"));
		assertTrue(result.getString("platform_user_name").startsWith("游客"));
		// The session decodes to JSON whose name field is Base64 once more, hence the second
		// decode below.
		JSONObject session = new JSONObject(new String(Base64.decode(result.getString("session"), Base64.DEFAULT), "utf-8"));
		JSONObject answer = new JSONObject(server.lastAnswer);
		assertEquals("baidu", session.getString("channel"));
		assertEquals("5800", session.getString("appid"));
		assertEquals(result.getString("platform_user_id"), session.getString("platformid"));
		assertEquals(result.getString("platform_user_name"),
				new String(Base64.decode(session.getString("name"), Base64.DEFAULT), "utf-8"));
		assertEquals(answer.getString("logintime"), session.getString("logintime"));
		assertEquals(answer.getString("sign"), session.getString("sign"));
	}

	@Test
	public void aSignTheServerRejectsGivesResultZero() throws Exception {
		MainActivity activity = launch("another key");
		activity.Login();
		Host.runUntilQuiet();
		assertEquals("{\"code\":\"0\"}", server.lastAnswer);
		assertEquals(0, loginResult().getInt("result"));
	}

	@Test
	public void theChannelsFailureGivesResultZeroAndItsNeedLoginGivesSwitchAccount() throws Exception {
		MainActivity activity = launch("gamekey0123456789");
		DkPlatform.setLoginAnswer(1106);
		activity.Login();
		Host.runUntilQuiet();
		assertEquals(0, loginResult().getInt("result"));
		assertEquals(Collections.emptyList(), UnityMessages.of("NPlatformHelper", "SwitchAccount"));

		DkPlatform.setLoginAnswer(1004);
		activity.Login();
		Host.runUntilQuiet();
		assertEquals(Arrays.asList(""), UnityMessages.of("NPlatformHelper", "SwitchAccount"));
		assertEquals(1, UnityMessages.of("NPlatformHelper", "LoginResult").size());
		// Neither the 1106 nor the 1004 answer reaches the game server, so lastQuery is still null
		// from launch.
		assertEquals(null, server.lastQuery);
	}

	@Test
	public void logoutAndTheFloatingWindowsLogoutGiveSwitchAccount() throws Exception {
		MainActivity activity = launch("gamekey0123456789");
		activity.Logout();
		Host.runUntilQuiet();
		assertEquals(Arrays.asList(""), UnityMessages.of("NPlatformHelper", "SwitchAccount"));

		// The floating window's logout clears the Duoku guest and answers state_code 2005, which
		// the activity turns into a second empty SwitchAccount.
		DkPlatform.pressSuspendWindowLogout();
		Host.runUntilQuiet();
		assertEquals(Arrays.asList("", ""), UnityMessages.of("NPlatformHelper", "SwitchAccount"));
	}
}
