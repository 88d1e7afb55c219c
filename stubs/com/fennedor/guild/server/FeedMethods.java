// Replacement of the app's server, which can't be had: the dynamic/*, game/*, rank/*, search/* and tool/*
// methods, pingpp/charge (a charge that stays unpaid) and getui/combine.
package com.fennedor.guild.server;

import static com.fennedor.guild.server.GuildServer.Req;
import static com.fennedor.guild.server.GuildServer.check;
import static com.fennedor.guild.server.GuildServer.found;
import static com.fennedor.guild.server.GuildServer.list;
import static com.fennedor.guild.server.GuildServer.obj;
import static com.fennedor.guild.server.GuildServer.on;
import static com.fennedor.guild.server.Model.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

class FeedMethods {
	static void register() {
		on("dynamic/publish", r -> {
			JSONObject u = r.me();
			check(!r.s("dynamic_text_content").isEmpty() || !r.s("dynamic_media_content").isEmpty(), "请输入内容");
			check(r.s("game_id").isEmpty() || games.containsKey(r.s("game_id")), "游戏不存在");
			String id = id();
			diaries.put(id, obj("dynamic_id", id, "user_id", u.optString("user_id"), "game_id", r.s("game_id"),
					"dynamic_text_content", r.s("dynamic_text_content"), "dynamic_media_content", r.s("dynamic_media_content"),
					"dynamic_topic_info", "", "dynamic_timestamp", now(), "_candidate", role(u) == 2 || role(u) == 3));
			return obj("dynamic_id", id);
		});
		on("dynamic/items", r -> {
			JSONObject viewer = r.caller();
			List<JSONObject> items = diariesWhere(d -> (r.s("guild_id").isEmpty() || r.s("guild_id").equals(author(d).optString("guild_id")))
					&& (r.s("legion_id").isEmpty() || r.s("legion_id").equals(author(d).optString("legion_id")))
					&& (r.s("target_user_id").isEmpty() || r.s("target_user_id").equals(d.optString("user_id")))
					&& (r.s("game_id").isEmpty() || r.s("game_id").equals(d.optString("game_id")))
					&& (r.s("only_guild_candidate").isEmpty() || d.optBoolean("_candidate")));
			return obj("dynamic_list", r.page(items, "dynamic_id", d -> diaryView(d, viewer)));
		});
		on("dynamic/detail", r -> {
			JSONObject d = diary(r);
			return obj("dynamic_detail", diaryView(d, r.caller())
					.put("recent_comment_list", r.page(diaryComments(d.optString("dynamic_id")), "dynamic_comment_id", x -> x)));
		});
		on("dynamic/comment", r -> {
			JSONObject u = r.me(), d = diary(r);
			String diaryId = d.optString("dynamic_id"), author = d.optString("user_id");
			if (r.i("comment_type") == 2) {
				check(!has(array(d, "_likes"), u.optString("user_id")), "你已经赞过了");
				array(d, "_likes").put(u.optString("user_id"));
				informOther(u, author, 1039, sender(u).put("dynamic_id", diaryId));
				return null;
			}
			check(!r.s("comment_content").isEmpty(), "请输入评论内容");
			String id = id();
			JSONObject comment = obj("dynamic_comment_id", id, "dynamic_id", diaryId, "user_id", u.optString("user_id"), "user_name", u.optString("user_name"),
					"user_role", role(u), "comment_content", r.s("comment_content"), "dynamic_comment_timestamp", now());
			JSONObject t = first(comments, c -> c.optString("dynamic_comment_id").equals(r.s("comment_target_comment_id")));
			if (t != null) {
				comment.put("comment_target_user_id", t.optString("user_id")).put("comment_target_user_name", t.optString("user_name"))
						.put("comment_target_user_role", t.optInt("user_role"));
				informOther(u, t.optString("user_id"), 1034, sender(u).put("dynamic_id", diaryId).put("new_comment_content", r.s("comment_content")));
			}
			comments.add(0, comment);
			informOther(u, author, 1033, sender(u).put("dynamic_id", diaryId).put("comment_content", r.s("comment_content")));
			return obj("dynamic_comment_id", id);
		});
		on("dynamic/delete", r -> {
			JSONObject d = diary(r);
			check(d.optString("user_id").equals(r.me().optString("user_id")), "只能删除自己的动态");
			diaries.remove(d.optString("dynamic_id"));
			comments.removeIf(c -> c.optString("dynamic_id").equals(d.optString("dynamic_id")));
			return null;
		});

		on("game/items", r -> {
			JSONObject o = obj("game_list", r.page(new ArrayList<>(games.values()), "game_id", g -> game(g, r)));
			if (r.i("game_legion_count") == 1) {
				o.put("activity_list", new JSONArray(list(seed.getJSONArray("activities"))));
			}
			return o;
		});
		on("game/detail", r -> obj("game_detail", gameView(found(games.get(r.s("game_id")), "游戏不存在"))));
		on("game/gameLegionList", r -> obj("game_legion_list", r.page(legionsIn(r.s("game_id")), "legion_id", Model::legionView)));
		on("game/download", r -> {
			JSONObject u = r.me();
			found(games.get(r.s("game_id")), "游戏不存在");
			if (!has(array(u, "_games"), r.s("game_id"))) {
				array(u, "_games").put(r.s("game_id"));
			}
			return null;
		});
		on("game/userGameList", r -> obj("user_game_list", new JSONArray(UserMethods.userGames(found(user(r.s("target_user_id")), "用户不存在")))));
		on("game/activityList", r -> obj("activity_list", r.page(list(seed.getJSONArray("activities")), "activity_id", x -> x)));
		on("game/userGameGiftList", r -> {
			JSONObject u = r.me();
			u.put("_gifts_seen", gifts(u, 0).size());
			return obj("user_game_gift_list", r.page(gifts(u, r.i("game_gift_type")), "game_gift_id", x -> x));
		});

		on("rank/user", r -> {
			List<JSONObject> ranked = sorted(new ArrayList<>(users.values()), Comparator.comparingInt(u -> -popular(u)));
			JSONObject o = obj("user_list", top(ranked, Model::userView)), me = r.caller();
			return me == null ? o : o.put("own_user_info", userView(me).put("user_pos", ranked.indexOf(me) + 1));
		});
		on("rank/guild", r -> {
			List<JSONObject> ranked = sorted(new ArrayList<>(guilds.values()), Comparator.comparingInt(g -> -guildMembers(g.optString("guild_id")).size()));
			JSONObject me = r.caller(), o = obj("guild_list", top(ranked, g -> guildDetail(g, me).put("guild_pos", ranked.indexOf(g) + 1)));
			JSONObject own = me == null ? null : guilds.get(me.optString("guild_id"));
			return own == null ? o : o.put("own_guild_info", guildDetail(own, me).put("guild_pos", ranked.indexOf(own) + 1));
		});
		on("rank/legion", r -> {
			List<JSONObject> ranked = sorted(new ArrayList<>(legions.values()), BY_HONOR);
			JSONObject o = obj("legion_list", top(ranked, l -> legionView(l).put("legion_pos", ranked.indexOf(l) + 1))), me = r.caller();
			JSONObject own = me == null ? null : legions.get(me.optString("legion_id"));
			return own == null ? o : o.put("own_legion_info", legionView(own).put("legion_pos", ranked.indexOf(own) + 1));
		});
		on("rank/game", r -> obj("game_list", top(sorted(new ArrayList<>(games.values()), Comparator.comparingInt(g -> -downloads(g))), Model::gameView)));
		on("rank/guildCandidate", r -> obj("guild_candidate_list",
				top(candidatesOf(null), c -> userView(user(c.optString("user_id"))).put("guild_candidate_vote", votes(c)).put("guild_candidate_id", c.optString("guild_candidate_id")))));

		on("search/game", r -> obj("game_list", r.page(where(games.values(), g -> matches(g, "game_name", r)), "game_id", g -> game(g, r))));
		on("search/guild", r -> obj("guild_list", r.page(where(guilds.values(), g -> matches(g, "guild_name", r)), "guild_id", Model::guildView)));
		on("search/legion", r -> obj("legion_list", r.page(where(legions.values(), l -> matches(l, "legion_name", r)), "legion_id", Model::legionView)));

		on("tool/complain", r -> {
			complaints.add(0, obj("user_id", r.me().optString("user_id"), "target_type", r.i("target_type"), "target_id", r.s("target_id"),
					"complain_info", r.s("complain_info"), "timestamp", now()));
			return null;
		});
		on("tool/feedback", r -> {
			check(!r.s("feedback_content").isEmpty(), "请输入反馈内容");
			String id = id();
			feedbacks.add(0, obj("feedback_id", id, "user_id", r.me().optString("user_id"), "feedback_content", r.s("feedback_content"), "feedback_timestamp", now(), "feedback_type", 1));
			return obj("feedback_id", id);
		});
		on("tool/uploadImage", r -> { // registration uploads its avatar before the user exists
			String name = "files/upload-" + id() + ".png";
			uploads.put(name, Base64.getDecoder().decode(r.s("image")));
			return obj("image_url", GuildServer.base + name);
		});
		on("tool/feedbackList", r -> obj("user_feedback_list",
				r.page(where(feedbacks, f -> f.optString("user_id").equals(r.me().optString("user_id"))), "feedback_id", x -> x)));
		on("tool/androidUpdate", r -> seed.getJSONObject("release")); // files/guild.apk: bytes the downloader fetches
		on("pingpp/charge", r -> {
			JSONObject u = r.me();
			check(r.i("amount") > 0, "充值金额必须大于0");
			// Unlike a charge created by Ping++, this one has no credential, app or order_no
			// field; Ping++'s client SDK pays with the credential.
			JSONObject charge = obj("id", "ch_" + id(), "object", "charge", "livemode", false, "paid", false, "channel", r.s("channel"),
					"amount", r.i("amount"), "currency", r.s("currency"), "subject", r.s("subject"), "body", r.s("body"), "_user_id", u.optString("user_id"));
			charges.add(0, charge);
			return obj("charge", pub(charge).toString());
		});
		on("getui/combine", r -> {
			r.me().put("_cid", r.s("getui_cid"));
			return null;
		});
	}

	static JSONObject diary(Req r) {
		return found(diaries.get(r.s("dynamic_id")), "该动态已删除");
	}

	static void informOther(JSONObject from, String to, int type, JSONObject data) throws Exception {
		if (!from.optString("user_id").equals(to)) {
			inform(to, type, data);
		}
	}

	static boolean matches(JSONObject o, String nameKey, Req r) {
		String key = r.s("search_content");
		return !key.isEmpty() && o.optString(nameKey).contains(key);
	}

	static List<JSONObject> legionsIn(String gameId) {
		return sorted(where(legions.values(), l -> has(array(l, "_games"), gameId)), Comparator.comparingInt(l -> -honor(l)));
	}

	/** A game in a list: with the legion that leads in it, and whether own_legion_id has settled in it. */
	static JSONObject game(JSONObject g, Req r) throws Exception {
		JSONObject o = gameView(g);
		List<JSONObject> in = legionsIn(g.optString("game_id"));
		if (r.i("game_legion_count") == 1 && !in.isEmpty()) {
			o.put("game_legion_info", legionView(in.get(0)));
		}
		if (!r.s("own_legion_id").isEmpty()) {
			o.put("own_legion_settled", has(array(found(legions.get(r.s("own_legion_id")), "军团不存在"), "_games"), g.optString("game_id")) ? 1 : 0);
		}
		return o;
	}

	static JSONArray top(List<JSONObject> ranked, GuildServer.View view) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject o : ranked.subList(0, Math.min(50, ranked.size()))) {
			out.put(view.of(o));
		}
		return out;
	}

	/**
	 * The gift packs this user holds (type 0: all): normal ones (1) of the games they downloaded, guild ones (2) handed
	 * to their guild, legion ones (3) of the games their legion settled in; each with the game and the user's own code.
	 */
	static List<JSONObject> gifts(JSONObject u, int type) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject game : games.values()) {
			for (JSONObject gift : list(game.optJSONArray("_gifts"))) {
				int t = gift.optInt("game_gift_type");
				boolean held = t == 1 ? has(array(u, "_games"), game.optString("game_id"))
						: t == 2 ? !u.optString("guild_id").isEmpty() && gift.optString("guild_id").equals(u.optString("guild_id"))
						: legionGames(u.optString("legion_id")).contains(game);
				if (held && (type == 0 || type == t)) {
					JSONObject item = gameView(game);
					for (String key : new String[]{"game_gift_id", "game_gift_name", "game_gift_type", "game_gift_description"}) {
						item.put(key, gift.opt(key));
					}
					out.add(item.put("game_gift_code", gift.optString("game_gift_code") + "-" + u.optString("user_id")));
				}
			}
		}
		return out;
	}
}
