/*
 * Stand-in for the game's server (a game's server is not rebuilt here): a plain HTTP server on
 * 127.0.0.1, at the port that ljsdk.cfg's URLs name, serving login verify and pay orders with the
 * game_key of that file. Each request and its answer is printed.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	private final HttpServer server;
	private final String gameKey;
	private final AtomicLong orders = new AtomicLong(System.currentTimeMillis());

	/** The query of the last request served, decoded. */
	public volatile Map<String, String> lastQuery;

	/** The answer to the last request served. */
	public volatile String lastAnswer;

	/** Starts the server that ljsdk.cfg's text names. */
	public static GameServer start(String ljsdkCfg) throws IOException, JSONException {
		JSONObject cfg = new JSONObject(ljsdkCfg);
		return new GameServer(URI.create(cfg.getString("login_verify_url")),
				URI.create(cfg.getString("pay_request_url")), cfg.getString("game_key"));
	}

	private GameServer(URI login, URI pay, String gameKey) throws IOException {
		this.gameKey = gameKey;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", login.getPort()), 0);
		server.createContext(login.getPath(), exchange -> answer(exchange, loginVerify(query(exchange))));
		server.createContext(pay.getPath(), exchange -> answer(exchange, payOrder(query(exchange))));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private String loginVerify(Map<String, String> q) {
		String sign = md5("baidu" + q.get("appid") + q.get("gameid") + q.get("uid") + q.get("name") + gameKey);
		if (!sign.equals(q.get("sign")))
			return "{\"code\":\"0\"}";
		String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
		return "{\"code\":\"1\",\"logintime\":\"" + loginTime + "\",\"sign\":\""
				+ md5(q.get("uid") + loginTime + gameKey) + "\"}";
	}

	private String payOrder(Map<String, String> q) {
		String sign = md5("baidu" + q.get("appid") + q.get("gameid") + q.get("platformid") + q.get("productid") + gameKey);
		if (!sign.equals(q.get("sign")))
			return "{\"code\":\"0\"}";
		return "{\"order\":\"" + orders.incrementAndGet() + "\"}";
	}

	private Map<String, String> query(HttpExchange exchange) {
		Map<String, String> q = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		lastQuery = q;
		return q;
	}

	private void answer(HttpExchange exchange, String body) throws IOException {
		System.out.println("[game server] " + exchange.getRequestURI() + " -> " + body);
		lastAnswer = body;
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
