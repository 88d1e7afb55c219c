// Replacement of the app's server, which can't be had: its state in memory (records kept as the JSON the
// app reads; keys starting with "_" are private) and the views that the answers are built from.
package com.fennedor.guild.server;

import static com.fennedor.guild.server.GuildServer.list;
import static com.fennedor.guild.server.GuildServer.obj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Model {
	static JSONObject seed;
	static Map<String, JSONObject> users, guilds, legions, games, candidates, diaries;
	/** Newest first. */
	static List<JSONObject> comments, complaints, charges, guildNotices, legionNotices, candidateComments, candidateGifts, informs, feedbacks, cashes, applications;
	static Map<String, String> codes;
	/** Images uploaded through tool/uploadImage, by their files/ name. */
	static Map<String, byte[]> uploads;
	static int nextId;

	static void load() throws Exception {
		byte[] bytes = Files.readAllBytes(Paths.get("stubs/com/fennedor/guild/server/seed.json")); // run from the project folder
		seed = new JSONObject(new String(bytes, StandardCharsets.UTF_8).replace("\"files/", "\"" + GuildServer.base + "files/"));
		String newer = System.getProperty("guild.release.version"); // a newer release to offer, its version code
		if (newer != null) {
			seed.getJSONObject("release").put("android_system_version_id", Integer.parseInt(newer)).put("android_system_version_code", Integer.parseInt(newer));
		}
		users = byId(seed.getJSONArray("users"), "user_id");
		guilds = byId(seed.getJSONArray("guilds"), "guild_id");
		candidates = byId(seed.getJSONArray("candidates"), "guild_candidate_id");
		games = byId(seed.getJSONArray("games"), "game_id");
		legions = new LinkedHashMap<>();
		diaries = byId(seed.getJSONArray("diaries"), "dynamic_id");
		comments = new ArrayList<>();
		complaints = new ArrayList<>();
		charges = new ArrayList<>();
		guildNotices = new ArrayList<>();
		legionNotices = new ArrayList<>();
		candidateComments = new ArrayList<>();
		candidateGifts = new ArrayList<>();
		informs = new ArrayList<>();
		feedbacks = new ArrayList<>();
		cashes = new ArrayList<>();
		applications = new ArrayList<>();
		codes = new HashMap<>();
		uploads = new HashMap<>();
		nextId = 1000;
	}

	private static Map<String, JSONObject> byId(JSONArray array, String key) {
		Map<String, JSONObject> map = new LinkedHashMap<>();
		for (JSONObject o : list(array)) {
			map.put(o.optString(key), o);
		}
		return map;
	}

	static String id() {
		return String.valueOf(nextId++);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return now().substring(0, 10);
	}

	/** Files the seed's URLs name ("files/..."): an uploaded image, a tiny PNG for images, a page for links, bytes for the rest. */
	static byte[] file(String path) {
		if (uploads.containsKey(path)) {
			return uploads.get(path);
		}
		if (path.endsWith(".png")) {
			return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
		}
		return path.endsWith(".html") ? ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8) : new byte[64 * 1024];
	}

	static <T> List<T> where(Iterable<T> items, Predicate<T> test) {
		List<T> out = new ArrayList<>();
		for (T item : items) {
			if (test.test(item)) {
				out.add(item);
			}
		}
		return out;
	}

	/** The first item that passes, or null. */
	static <T> T first(Iterable<T> items, Predicate<T> test) {
		for (T item : items) {
			if (test.test(item)) {
				return item;
			}
		}
		return null;
	}

	/** The diaries that pass, newest first. */
	static List<JSONObject> diariesWhere(Predicate<JSONObject> test) {
		List<JSONObject> out = where(diaries.values(), test);
		java.util.Collections.reverse(out);
		return out;
	}

	static List<JSONObject> sorted(List<JSONObject> items, Comparator<JSONObject> order) {
		items.sort(order);
		return items;
	}

	static boolean has(JSONArray array, String value) {
		for (int k = 0; array != null && k < array.length(); k++) {
			if (array.optString(k).equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** The list under key, made (and kept) when missing. */
	static JSONArray array(JSONObject o, String key) {
		if (o.optJSONArray(key) == null) {
			try {
				o.put(key, new JSONArray());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return o.optJSONArray(key);
	}

	static void remove(JSONArray array, String value) {
		for (int k = array.length() - 1; k >= 0; k--) {
			if (array.optString(k).equals(value)) {
				array.remove(k);
			}
		}
	}

	/** A copy without the private ("_") keys. */
	static JSONObject pub(JSONObject o) throws Exception {
		JSONObject out = new JSONObject();
		for (Iterator<String> it = o.keys(); it.hasNext(); ) {
			String key = it.next();
			if (!key.startsWith("_")) {
				out.put(key, o.get(key));
			}
		}
		return out;
	}

	// ---- users

	static JSONObject user(String id) {
		return users.get(id);
	}

	static int role(JSONObject u) {
		return u.optInt("user_role", 1);
	}

	static int exp(JSONObject u) {
		String id = u.optString("user_id");
		return 10 * array(u, "_checkins").length() + 5 * diariesWhere(d -> d.optString("user_id").equals(id)).size()
				+ 2 * where(comments, c -> c.optString("user_id").equals(id)).size();
	}

	static int popular(JSONObject u) {
		int points = 0;
		for (JSONObject d : diariesWhere(x -> x.optString("user_id").equals(u.optString("user_id")))) {
			points += array(d, "_likes").length() + where(comments, c -> c.optString("dynamic_id").equals(d.optString("dynamic_id"))).size();
		}
		return points + array(u, "_friends").length();
	}

	/** A user as others see them. */
	static JSONObject userView(JSONObject u) throws Exception {
		int exp = exp(u), level = exp / 100 + 1;
		return pub(u).put("user_role", role(u)).put("user_level", level).put("user_exp", exp)
				.put("user_exp_next_level", level * 100).put("user_popular_point", popular(u));
	}

	/** The answer of every login: the user with token, guild and legion. */
	static JSONObject login(JSONObject u) throws Exception {
		return withGuildAndLegion(userView(u).put("user_token", u.getString("_token")).put("user_telephone", u.optString("_telephone")), u);
	}

	/** o with the user's guild_info and legion_info, where they have them. */
	static JSONObject withGuildAndLegion(JSONObject o, JSONObject u) throws Exception {
		JSONObject g = guilds.get(u.optString("guild_id")), l = legions.get(u.optString("legion_id"));
		if (g != null) {
			o.put("guild_info", guildView(g));
		}
		if (l != null) {
			o.put("legion_info", legionView(l));
		}
		return o;
	}

	/** A record with its user's current name and avatar. */
	static JSONObject byUser(JSONObject record) throws Exception {
		JSONObject u = user(record.optString("user_id"));
		return pub(record).put("user_name", u.optString("user_name")).put("user_avatar", u.optString("user_avatar"));
	}

	static JSONObject sender(JSONObject u) throws Exception {
		return obj("user_id", u.optString("user_id"), "user_name", u.optString("user_name"), "user_avatar", u.optString("user_avatar"));
	}

	/** A system message (SystemInform) to one user: its type and its JSON data. */
	static void inform(String userId, int type, JSONObject data) throws Exception {
		if (user(userId) != null) {
			informs.add(0, obj("system_inform_user_serial_id", id(), "user_id", userId, "system_inform_type", type,
					"system_inform_data", data.toString(), "system_inform_timestamp", now(), "system_inform_read", 0));
		}
	}

	// ---- guilds

	static List<JSONObject> guildMembers(String guildId) {
		return where(users.values(), u -> u.optString("guild_id").equals(guildId));
	}

	static JSONObject guildView(JSONObject g) throws Exception {
		JSONObject manager = user(g.optString("guild_deacon_user_id"));
		JSONObject o = pub(g).put("guild_member_num", guildMembers(g.optString("guild_id")).size());
		if (manager != null) {
			o.put("guild_deacon_user_name", manager.optString("user_name")).put("guild_deacon_user_avatar", manager.optString("user_avatar"));
		}
		return o;
	}

	static JSONObject guildDetail(JSONObject g, JSONObject viewer) throws Exception {
		String id = g.optString("guild_id");
		List<JSONObject> games = candidateGames(id, null);
		JSONObject o = obj("basic_info", guildView(g), "deacon_info", obj("game_info", obj("game_amount", games.size())),
				"guild_candidate_game_info", new JSONArray(games),
				"guild_dynamic_info", diaryList(diariesWhere(d -> id.equals(author(d).optString("guild_id"))), 4, viewer));
		JSONObject gift = gift(2, id);
		if (gift != null) {
			o.put("game_gift_info", gift);
		}
		return o;
	}

	/** The newest gift pack of a kind (2 guild, 3 legion) handed to this guild or legion, as GuildLegionGift reads it. */
	static JSONObject gift(int type, String ownerId) throws Exception {
		for (JSONObject game : games.values()) {
			for (JSONObject gift : list(game.optJSONArray("_gifts"))) {
				boolean ours = type == 2 ? gift.optString("guild_id").equals(ownerId) : legionGames(ownerId).contains(game);
				if (gift.optInt("game_gift_type") == type && ours) {
					return obj(type == 2 ? "guild_id" : "legion_id", ownerId, "game_gift_published", 1, "game_id", game.optString("game_id"),
							"game_name", game.optString("game_name"), "game_icon", game.optString("game_icon"));
				}
			}
		}
		return null;
	}

	// ---- candidates (MM)

	static int votes(JSONObject c) {
		int votes = 0;
		for (JSONObject gift : where(candidateGifts, x -> x.optString("guild_candidate_id").equals(c.optString("guild_candidate_id")))) {
			votes += gift.optInt("guild_candidate_gift_vote_amount");
		}
		return votes;
	}

	static List<JSONObject> candidatesOf(String guildId) {
		return sorted(where(candidates.values(), c -> guildId == null || c.optString("guild_id").equals(guildId)),
				Comparator.comparingInt(c -> -votes(c)));
	}

	static JSONObject candidateView(JSONObject c) throws Exception {
		return byUser(c).put("guild_candidate_vote", votes(c)).put("guild_candidate_pos", candidatesOf(c.optString("guild_id")).indexOf(c) + 1);
	}

	/** The games the guild's candidates play (CandidateGame: the game, its server and the candidate). */
	static List<JSONObject> candidateGames(String guildId, String candidateId) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : candidatesOf(guildId)) {
			if (candidateId == null || candidateId.isEmpty() || c.optString("guild_candidate_id").equals(candidateId)) {
				JSONObject u = user(c.optString("user_id"));
				for (JSONObject play : list(c.optJSONArray("_games"))) {
					out.add(gameView(games.get(play.optString("game_id"))).put("game_server_info", play.optString("game_server_info"))
							.put("user_id", u.optString("user_id")).put("user_name", u.optString("user_name")).put("user_avatar", u.optString("user_avatar")));
				}
			}
		}
		return out;
	}

	// ---- legions

	static List<JSONObject> members(String legionId) {
		return sorted(where(users.values(), u -> u.optString("legion_id").equals(legionId)),
				Comparator.comparingInt(u -> -u.optInt("legion_user_role")));
	}

	static int honor(JSONObject l) {
		int points = 0;
		for (JSONObject u : members(l.optString("legion_id"))) {
			points += array(u, "_checkins").length();
		}
		return points;
	}

	/** Legions by honor, then by members. */
	static final Comparator<JSONObject> BY_HONOR = Comparator.comparingInt(l -> -honor(l) * 1000 - members(l.optString("legion_id")).size());

	static final int[] LEVEL_HONOR = {3, 10, 50, 100, 200}; // the glory each level 1..5 needs, as RoleResources shows

	static JSONObject legionView(JSONObject l) throws Exception {
		int honor = honor(l), level = 0;
		while (level < LEVEL_HONOR.length && honor >= LEVEL_HONOR[level]) {
			level++;
		}
		JSONObject creator = user(l.optString("legion_colonel_user_id"));
		JSONObject guild = guilds.get(l.optString("guild_id"));
		return pub(l).put("legion_member_num", members(l.optString("legion_id")).size()).put("legion_honor_point", honor).put("legion_level", level)
				.put("legion_colonel_user_name", creator.optString("user_name")).put("legion_colonel_user_avatar", creator.optString("user_avatar"))
				.put("guild_name", guild == null ? "" : guild.optString("guild_name"));
	}

	static JSONObject memberView(JSONObject u) throws Exception {
		return sender(u).put("legion_user_serial_id", u.optString("user_id")).put("legion_user_role", u.optInt("legion_user_role"))
				.put("legion_id", u.optString("legion_id"));
	}

	static List<JSONObject> legionGames(String legionId) {
		JSONObject l = legions.get(legionId);
		return l == null ? new ArrayList<>() : where(games.values(), g -> has(array(l, "_games"), g.optString("game_id")));
	}

	static JSONObject legionDetail(JSONObject l, JSONObject viewer) throws Exception {
		String id = l.optString("legion_id");
		List<JSONObject> members = members(id), games = legionGames(id), shown = new ArrayList<>();
		for (JSONObject u : members.subList(0, Math.min(5, members.size()))) {
			shown.add(memberView(u));
		}
		List<JSONObject> gameViews = new ArrayList<>();
		for (JSONObject g : games) {
			gameViews.add(gameView(g));
		}
		JSONObject o = obj("basic_info", legionView(l), "legion_setup_limit", seed.optInt("legion_setup_limit"),
				"dynamic_info", diaryList(diariesWhere(d -> id.equals(author(d).optString("legion_id"))), 4, viewer),
				"game_info", obj("legion_game_list", new JSONArray(gameViews), "legion_game_count", games.size()),
				"member_info", obj("legion_user_list", new JSONArray(shown), "legion_user_count", members.size()));
		JSONObject gift = gift(3, id);
		if (gift != null) {
			o.put("game_gift_info", gift);
		}
		return o;
	}

	/** Dismisses a legion: its members leave it and hear of it (1041). */
	static void dismiss(JSONObject l, JSONObject by) throws Exception {
		String id = l.optString("legion_id");
		for (JSONObject u : members(id)) {
			leaveLegion(u);
			if (u != by) {
				inform(u.optString("user_id"), 1041, obj("legion_id", id, "legion_name", l.optString("legion_name"), "user_name", by.optString("user_name")));
			}
		}
		legions.remove(id);
		applications.removeIf(a -> a.optString("legion_id").equals(id));
	}

	static void leaveLegion(JSONObject u) throws Exception {
		u.put("legion_id", "").put("legion_user_role", 0);
		if (role(u) == 4) {
			u.put("user_role", 1);
		}
	}

	// ---- games and diaries

	/** The seed's count and the users who downloaded the game since. */
	static int downloads(JSONObject g) {
		return g.optInt("game_download_num") + where(users.values(), u -> has(array(u, "_games"), g.optString("game_id"))).size();
	}

	static JSONObject gameView(JSONObject g) throws Exception {
		String id = g.optString("game_id");
		return pub(g).put("game_download_num", downloads(g))
				.put("game_legion_count", where(legions.values(), l -> has(array(l, "_games"), id)).size())
				.put("game_has_gift", g.optJSONArray("_gifts") != null && g.optJSONArray("_gifts").length() > 0 ? 1 : 0);
	}

	static JSONObject author(JSONObject diary) {
		return user(diary.optString("user_id"));
	}

	static List<JSONObject> diaryComments(String diaryId) {
		return where(comments, c -> c.optString("dynamic_id").equals(diaryId));
	}

	static JSONObject diaryView(JSONObject d, JSONObject viewer) throws Exception {
		JSONObject game = games.get(d.optString("game_id"));
		List<JSONObject> recent = diaryComments(d.optString("dynamic_id"));
		JSONArray likes = array(d, "_likes");
		return byUser(d).put("game_name", game == null ? "" : game.optString("game_name")).put("comment_praise_num", likes.length())
				.put("comment_text_num", recent.size()).put("own_praised", viewer != null && has(likes, viewer.optString("user_id")) ? 1 : 0)
				.put("recent_comment_list", new JSONArray(recent.subList(0, Math.min(3, recent.size()))));
	}

	static JSONArray diaryList(List<JSONObject> items, int max, JSONObject viewer) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject d : items.subList(0, Math.min(max, items.size()))) {
			out.put(diaryView(d, viewer));
		}
		return out;
	}
}
