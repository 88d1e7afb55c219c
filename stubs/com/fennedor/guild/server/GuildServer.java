// Replacement of the app's server, which can't be had: a small working server on loopback that answers
// every method GuildApi posts (form fields, or one DES-encrypted "data" field), keeping its state in memory.
// Answers are computed from that state, seeded from seed.json beside this file (what no screen creates).
package com.fennedor.guild.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class GuildServer {
	/** One server method: answers the "data" object of the envelope, or throws Fail. */
	interface Method {
		JSONObject answer(Req r) throws Exception;
	}

	/** How one record shows in an answer. */
	interface View {
		JSONObject of(JSONObject record) throws Exception;
	}

	/** An error answer: the code the screens compare and the message they show. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	static final String DES_KEY = "DES_KEY_PLACEHOLDER"; // the key GuildApi encrypts with
	static final Map<String, Method> METHODS = new HashMap<>();
	static String base = "";

	static {
		UserMethods.register();
		GuildMethods.register();
		LegionMethods.register();
		FeedMethods.register();
		ImMethods.register();
	}

	static void on(String method, Method m) {
		METHODS.put(method, m);
	}

	private static HttpServer server;

	/**
	 * Starts on 127.0.0.1 (port 0 = a free one) with fresh state from the seed; returns the port. Not synchronized, nor
	 * is stop: stopping waits for a request in flight, which needs the class lock in answer.
	 */
	public static int start(int port) throws Exception {
		stop();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", GuildServer::handle);
		int bound = server.getAddress().getPort();
		base = "http://127.0.0.1:" + bound + "/";
		Model.load();
		server.start();
		return bound;
	}

	public static void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("guild server listening on 127.0.0.1:" + port);
	}

	/** Ping++ would tell the real server that a charge was paid; here only a test's own call does: its coins are credited (10 a yuan). */
	public static synchronized void markPaid(String chargeId) throws Exception {
		for (JSONObject charge : Model.where(Model.charges, c -> c.optString("id").equals(chargeId) && !c.optBoolean("paid"))) {
			JSONObject u = Model.user(charge.put("paid", true).optString("_user_id"));
			u.put("user_strawberry_coin", u.optInt("user_strawberry_coin") + charge.optInt("amount") / 10);
		}
	}

	/** The SMS code last "sent" to the phone, which the user would read off the message. */
	public static synchronized String smsCode(String phone) {
		return Model.codes.get(phone);
	}

	/** The Getui client id the user's account was last bound to (getui/combine), where Getui would push to the user. */
	public static synchronized String pushClientId(String userId) {
		return Model.user(userId).optString("_cid", null);
	}

	static void log(String line) {
		System.out.println("[guild-server] " + line);
	}

	private static void handle(HttpExchange ex) {
		try {
			String method = ex.getRequestURI().getPath().substring(1);
			if (method.startsWith("files/")) {
				send(ex, Model.file(method));
				return;
			}
			Map<String, String> params = new HashMap<>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			boolean encrypted = params.containsKey("app_version_code") && params.containsKey("data");
			if (encrypted) {
				JSONObject plain = new JSONObject(new String(des(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(params.get("data"))), StandardCharsets.UTF_8));
				for (Iterator<String> it = plain.keys(); it.hasNext(); ) {
					String key = it.next();
					params.put(key, plain.get(key).toString());
				}
			}
			String answer = answer(method, params).toString();
			if (encrypted) {
				answer = Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, answer.getBytes(StandardCharsets.UTF_8)));
			}
			send(ex, answer.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	private static void send(HttpExchange ex, byte[] bytes) throws Exception {
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static byte[] des(int mode, byte[] bytes) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes())));
		return cipher.doFinal(bytes);
	}

	/** The envelope ApiResult reads: code 0 with the method's data, or the failure's code and message. */
	static synchronized JSONObject answer(String method, Map<String, String> params) throws Exception {
		JSONObject envelope = new JSONObject();
		Method m = METHODS.get(method);
		try {
			if (m == null) {
				throw new Fail(-404, "未知的接口: " + method);
			}
			JSONObject data = m.answer(new Req(params));
			envelope.put("code", 0).put("message", "").put("data", data == null ? new JSONObject() : data);
		} catch (Fail f) {
			envelope.put("code", f.code).put("message", f.getMessage());
		}
		return envelope;
	}

	/** One request's parameters and its caller. */
	static class Req {
		final Map<String, String> p;

		Req(Map<String, String> p) {
			this.p = p;
		}

		String s(String key) {
			String v = p.get(key);
			return v == null || v.equals("null") ? "" : v;
		}

		int i(String key) {
			try {
				return Integer.parseInt(s(key));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		/** The logged-in caller, or null when the request names none. A stale token fails. */
		JSONObject caller() {
			if (s("user_id").isEmpty()) {
				return null;
			}
			JSONObject u = Model.users.get(s("user_id"));
			if (u == null || u.optString("_token").isEmpty() || !u.optString("_token").equals(s("user_token"))) {
				throw new Fail(-2, "登录已失效，请重新登录");
			}
			return u;
		}

		JSONObject me() {
			JSONObject u = caller();
			if (u == null) {
				throw new Fail(-2, "请先登录");
			}
			return u;
		}

		/** One page of items after the one whose idKey is last_id ("" or "0": the first page). */
		JSONArray page(List<JSONObject> items, String idKey, View view) throws Exception {
			int from = 0;
			String last = s("last_id");
			if (!last.isEmpty() && !last.equals("0")) {
				from = items.size();
				for (int k = 0; k < items.size(); k++) {
					if (items.get(k).optString(idKey).equals(last)) {
						from = k + 1;
					}
				}
			}
			int n = i("request_num") > 0 ? i("request_num") : 10;
			JSONArray out = new JSONArray();
			for (int k = from; k < items.size() && k - from < n; k++) {
				out.put(view.of(items.get(k)));
			}
			return out;
		}
	}

	static void check(boolean ok, String message) {
		if (!ok) {
			throw new Fail(-1, message);
		}
	}

	static <T> T found(T thing, String message) {
		check(thing != null, message);
		return thing;
	}

	static JSONObject obj(Object... keysAndValues) throws Exception {
		JSONObject o = new JSONObject();
		for (int k = 0; k < keysAndValues.length; k += 2) {
			o.put((String) keysAndValues[k], keysAndValues[k + 1]);
		}
		return o;
	}

	static List<JSONObject> list(JSONArray array) {
		List<JSONObject> out = new ArrayList<>();
		for (int k = 0; array != null && k < array.length(); k++) {
			out.add(array.optJSONObject(k));
		}
		return out;
	}
}
