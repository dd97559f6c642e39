/*
 * Tests the SDK library on its own. getSession packs its six values into Base64 JSON with an empty
 * cpinfo. SdkHttpTask's doGet and doPost hand the response body to the listener, or an empty
 * string when the connection is refused.
 */
package com.zenranex.sdk;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import host.Host;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void getSessionIsTheBase64OfTheJsonOfItsValues() throws Exception {
		String session = new BaseZenranexSDK(null, null, null, null).getSession("baidu", "5800", "846551", "guest", "1797053283", "c0ffee");
		JSONObject json = new JSONObject(new String(Base64.decode(session, Base64.DEFAULT), StandardCharsets.UTF_8));
		assertEquals("baidu", json.getString("channel"));
		assertEquals("5800", json.getString("appid"));
		assertEquals("846551", json.getString("platformid"));
		assertEquals("guest", json.getString("name"));
		assertEquals("1797053283", json.getString("logintime"));
		assertEquals("c0ffee", json.getString("sign"));
		assertEquals("", json.getString("cpinfo"));
	}

	private static String request(boolean post, String url) throws Exception {
		// An array lets the anonymous listener store the body, since a captured local must be
		// effectively final.
		final String[] body = new String[1];
		SdkHttpListener listener = new SdkHttpListener() {
			public void onResponse(String response) {
				body[0] = response;
			}

			public void onCancelled() {
			}
		};
		// The executor is overridden before the task starts so that runUntilQuiet waits for it.
		Host.countBackgroundTasks();
		if (post)
			new SdkHttpTask().doPost(listener, url, "a=1&b=2");
		else
			new SdkHttpTask().doGet(listener, url);
		Host.runUntilQuiet();
		return body[0];
	}

	@Test
	public void doGetAndDoPostHandTheBodyToTheListenerAndARefusedConnectionGivesEmpty() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The server echoes the method, the path with its query, and the body. So the GET
			// answer ends in a space after an empty body, and the POST answer shows the parameters
			// the task wrote, followed by CRLF.
			byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/order?id=7";
		try {
			assertEquals("GET /order?id=7 ", request(false, url));
			assertEquals("POST /order?id=7 a=1&b=2\r\n", request(true, url));
		} finally {
			server.stop(0);
		}

		int closed;
		// Port 0 binds a free port, and closing the socket leaves nothing listening there, so both
		// requests are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		assertEquals("", request(false, "http://127.0.0.1:" + closed + "/"));
		assertEquals("", request(true, "http://127.0.0.1:" + closed + "/"));
	}
}
