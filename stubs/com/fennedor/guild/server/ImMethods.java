// Replacement of the app's server, which can't be had: its IM side, the im/* methods that the IM client replacement
// (io.rong) posts. A client connects with the login token and gets a session (a later connect of the same user
// signs the earlier session out); a message goes to the user it names, or to every other member of the legion
// whose digest (md5 of the id, as the app names its group chats) it names, and waits on the user record until
// that user's client polls; a user blocked by the target can't send to it.
package com.fennedor.guild.server;

import static com.fennedor.guild.server.GuildServer.Fail;
import static com.fennedor.guild.server.GuildServer.found;
import static com.fennedor.guild.server.GuildServer.obj;
import static com.fennedor.guild.server.GuildServer.on;
import static com.fennedor.guild.server.Model.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

class ImMethods {
	static final int BLOCKED = -3; // the code the IM client reads as REJECTED_BY_BLACKLIST

	static void register() {
		on("im/connect", r -> {
			JSONObject u = found(first(users.values(), x -> !r.s("token").isEmpty() && r.s("token").equals(x.optString("_token"))), "token incorrect");
			u.put("_im_session", id());
			return obj("user_id", u.optString("user_id"), "session", u.optString("_im_session"));
		});
		on("im/send", r -> {
			JSONObject u = r.me(), message = new JSONObject(r.s("message")).put("type", r.s("type")).put("time", System.currentTimeMillis());
			if (r.s("type").equals("GROUP")) {
				JSONObject l = found(first(legions.values(), x -> md5(x.optString("legion_id")).equals(r.s("target_id"))), "no such group");
				for (JSONObject m : members(l.optString("legion_id"))) {
					if (m != u) {
						array(m, "_im_pending").put(message);
					}
				}
			} else {
				JSONObject target = found(users.get(r.s("target_id")), "no such user");
				if (blocked(target).has(u.optString("user_id"))) {
					throw new Fail(BLOCKED, "rejected by blacklist");
				}
				array(target, "_im_pending").put(message);
			}
			return null;
		});
		on("im/blacklist", r -> {
			JSONObject blocked = blocked(r.me());
			if (r.i("blocked") == 1) {
				blocked.put(r.s("target_id"), true);
			} else {
				blocked.remove(r.s("target_id"));
			}
			return null;
		});
		on("im/poll", r -> {
			JSONObject u = found(users.get(r.s("user_id")), "no such user");
			if (!u.optString("_im_session").equals(r.s("session"))) {
				return obj("kicked", true);
			}
			JSONArray pending = array(u, "_im_pending");
			u.remove("_im_pending");
			return obj("messages", pending);
		});
	}

	private static JSONObject blocked(JSONObject u) throws Exception {
		if (u.optJSONObject("_im_blocked") == null) {
			u.put("_im_blocked", new JSONObject());
		}
		return u.getJSONObject("_im_blocked");
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
