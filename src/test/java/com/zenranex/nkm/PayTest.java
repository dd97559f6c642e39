/*
 * Tests MainActivity.PayForCoinAsyn after a signed-in launch. The activity checks the item JSON,
 * orders it from the game server, opens Duoku's pay center and sends the game one PayResult
 * carrying the server's order. The result is 1 only when the pay center answers paid.
 */
package com.zenranex.nkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.duoku.platform.DkPlatform;

import gameserver.GameServer;
import host.Host;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * With item_price 6.5 the order asks money "650", the price in hundredths. item_count 2
	 * travels apart as productcount and does not multiply the money.
	 */
	static final String ITEM = "{\"access_token\":\"\",\"item_count\":2,\"item_id\":\"gem60\",\"item_name\":\"60 gems\","
			+ "\"item_orginal_price\":6,\"item_price\":6.5,\"order\":\"1\",\"platform_user_id\":\"\",\"platform_user_name\":\"\","
			+ "\"platform_user_nick\":\"\",\"user_id\":\"42\",\"user_name\":\"player\",\"server_id\":\"7\",\"channel_id\":\"999\"}";

	private GameServer server;
	private MainActivity activity;

	@Before
	public void loggedIn() throws Exception {
		server = GameServer.start(Host.asset("ljsdk.cfg"));
		activity = Host.launch();
		activity.Login();
		Host.runUntilQuiet();
		// Login already queried the server, so clearing lastQuery lets a later null prove that pay
		// sent nothing.
		server.lastQuery = null;
	}

	@After
	public void tearDown() {
		// The paid answer is a static field of DkPlatform, so it is reset for the next test.
		DkPlatform.setPaid(false);
		server.stop();
	}

	private JSONObject payResult() throws Exception {
		assertEquals(1, UnityMessages.of("NPlatformHelper", "PayResult").size());
		return new JSONObject(UnityMessages.of("NPlatformHelper", "PayResult").get(0));
	}

	@Test
	public void payOrdersFromTheServerAndTheUnpaidPayCenterGivesResultZero() throws Exception {
		activity.PayForCoinAsyn(ITEM);
		Host.runUntilQuiet();

		Map<String, String> query = server.lastQuery;
		assertEquals("gem60", query.get("productid"));
		assertEquals("2", query.get("productcount"));
		assertEquals("650", query.get("money"));
		String cpinfo = new String(Base64.decode(query.get("cpinfo"), Base64.DEFAULT), "utf-8");
		assertEquals("7|821|42|", cpinfo.substring(0, 9));
		// Splitting with limit -1 keeps empty fields, so cpinfo must hold exactly six fields
		// counting empty ones. Only the first three are fixed here: server_id 7, 821 and user_id
		// 42.
		assertEquals(6, cpinfo.split("\\|", -1).length);
		JSONObject result = payResult();
		assertEquals(0, result.getInt("result"));
		assertEquals(new JSONObject(server.lastAnswer).getString("order"), result.getString("order"));
	}

	@Test
	public void thePayCenterSetToPaidGivesResultOne() throws Exception {
		DkPlatform.setPaid(true);
		activity.PayForCoinAsyn(ITEM);
		Host.runUntilQuiet();
		JSONObject result = payResult();
		assertEquals(1, result.getInt("result"));
		assertEquals(new JSONObject(server.lastAnswer).getString("order"), result.getString("order"));
	}

	@Test
	public void aMissingOrNonPositiveFieldSendsNoRequestAndNoResult() throws Exception {
		// A price of 0 and a missing item_id are both refused before any request, so neither
		// reaches the server or the game.
		activity.PayForCoinAsyn(new JSONObject(ITEM).put("item_price", 0).toString());
		JSONObject noItemId = new JSONObject(ITEM);
		noItemId.remove("item_id");
		activity.PayForCoinAsyn(noItemId.toString());
		Host.runUntilQuiet();
		assertNull(server.lastQuery);
		assertEquals(Collections.emptyList(), UnityMessages.of("NPlatformHelper", "PayResult"));
	}

	@Test
	public void aSignTheServerRejectsGivesResultZeroWithNoOrder() throws Exception {
		activity.PayForCoinAsyn(ITEM);
		Host.runUntilQuiet();
		server.stop();
		// A fresh server with another game key refuses every sign, answering {"code":"0"}.
		server = GameServer.start(new JSONObject(Host.asset("ljsdk.cfg")).put("game_key", "another key").toString());
		activity.PayForCoinAsyn(ITEM);
		Host.runUntilQuiet();
		assertEquals("{\"code\":\"0\"}", server.lastAnswer);
		// Index 1 is read because the first call, made before the restart, already sent PayResult
		// 0. The refused call's result carries an empty order.
		JSONObject refused = new JSONObject(UnityMessages.of("NPlatformHelper", "PayResult").get(1));
		assertEquals(0, refused.getInt("result"));
		assertEquals("", refused.getString("order"));
	}
}
