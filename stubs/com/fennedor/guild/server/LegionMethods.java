// Replacement of the app's server, which can't be had: the legion/* methods (legions with members, roles,
// applications, invitations, notices, flags and settled games).
package com.fennedor.guild.server;

import static com.fennedor.guild.server.GuildServer.Fail;
import static com.fennedor.guild.server.GuildServer.Req;
import static com.fennedor.guild.server.GuildServer.check;
import static com.fennedor.guild.server.GuildServer.obj;
import static com.fennedor.guild.server.GuildServer.on;
import static com.fennedor.guild.server.Model.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Comparator;
import java.util.List;

class LegionMethods {
	static void register() {
		on("legion/flag", r -> obj("legion_flag_list", r.page(GuildServer.list(seed.getJSONArray("legion_flags")), "legion_flag_id", x -> x)));
		on("legion/create", r -> {
			JSONObject u = r.me();
			check(!u.optString("guild_id").isEmpty(), "加入公会后才能创建军团");
			check(role(u) != 2 && role(u) != 3, "公会管理员不能创建军团");
			check(u.optString("legion_id").isEmpty(), "退出当前军团后才能创建军团");
			check(!r.s("legion_name").isEmpty(), "请输入军团名称");
			check(where(legions.values(), l -> l.optString("legion_name").equals(r.s("legion_name"))).isEmpty(), "军团名称已被使用");
			UserMethods.verify(r, r.s("legion_colonel_telephone"));
			String id = id();
			legions.put(id, obj("legion_id", id, "legion_name", r.s("legion_name"), "legion_flag_url", r.s("legion_flag_url"),
					"legion_city", r.s("legion_city"), "guild_id", u.optString("guild_id"), "legion_colonel_user_id", u.optString("user_id"),
					"legion_colonel_name", r.s("legion_colonel_name"), "legion_colonel_telephone", r.s("legion_colonel_telephone"),
					"legion_state", 0, "legion_notice", ""));
			u.put("legion_id", id).put("legion_user_role", 4).put("user_role", 4);
			return obj("legion_id", id);
		});
		on("legion/detail", r -> obj("legion_detail", legionDetail(legion(r), r.caller())));
		on("legion/items", r -> {
			String guildId = r.s("guild_id");
			List<JSONObject> items = where(legions.values(), l -> l.optString("guild_id").equals(guildId));
			int type = r.i("legion_type"); // Legion.Type: 0 City, 1 Hot, 2 Latest
			if (type == 0) {
				items = where(items, l -> l.optString("legion_city").equals(r.s("legion_city")));
			}
			sorted(items, type == 1 ? BY_HONOR : Comparator.comparingInt(l -> -Integer.parseInt(l.optString("legion_id"))));
			return obj("legion_list", r.page(items, "legion_id", Model::legionView));
		});
		on("legion/join", r -> {
			JSONObject u = r.me(), l = legion(r);
			String id = l.optString("legion_id");
			check(!u.optString("legion_id").equals(id), "你已经是该军团成员");
			check(role(u) != 2 && role(u) != 3, "公会管理员不能加入军团");
			check(u.optString("guild_id").isEmpty() || u.optString("guild_id").equals(l.optString("guild_id")), "加入该军团所在的公会后才能申请");
			check(u.optString("legion_id").isEmpty(), "退出当前军团后才能加入新的军团");
			check(application(u.optString("user_id"), id) == null, "你已申请加入该军团，请等待军团长审核");
			applications.add(obj("user_id", u.optString("user_id"), "legion_id", id));
			for (JSONObject admin : members(id)) {
				if (admin.optInt("legion_user_role") >= 3) {
					inform(admin.optString("user_id"), 1024, sender(u).put("legion_id", id).put("legion_name", l.optString("legion_name")));
				}
			}
			return null;
		});
		on("legion/admit", r -> decide(r, true));
		on("legion/reject", r -> decide(r, false));
		on("legion/invite", r -> {
			JSONObject u = r.me(), l = administered(r);
			JSONArray targets = new JSONArray(r.s("target_user_id_list").isEmpty() ? "[]" : r.s("target_user_id_list"));
			check(targets.length() > 0, "请选择要邀请的好友");
			for (int k = 0; k < targets.length(); k++) {
				inform(targets.getString(k), 1026, sender(u).put("legion_id", l.optString("legion_id")).put("legion_name", l.optString("legion_name")));
			}
			return null;
		});
		on("legion/agreeInvite", r -> answerInvite(r, true));
		on("legion/refuseInvite", r -> answerInvite(r, false));
		on("legion/quit", r -> {
			JSONObject u = r.me(), l = legion(r);
			check(u.optString("legion_id").equals(l.optString("legion_id")), "你不是该军团成员");
			if (u.optInt("legion_user_role") == 4) {
				dismiss(l, u);
			} else {
				leaveLegion(u);
			}
			return null;
		});
		on("legion/kick", r -> {
			JSONObject u = r.me(), l = administered(r), target = member(r, l);
			check(target != u, "不能踢出自己");
			check(u.optInt("legion_user_role") > target.optInt("legion_user_role"), "没有权限");
			leaveLegion(target);
			inform(target.optString("user_id"), 1027, obj("legion_id", l.optString("legion_id"), "legion_name", l.optString("legion_name")));
			return null;
		});
		on("legion/appoint", r -> {
			JSONObject u = r.me(), l = administered(r), target = member(r, l);
			int role = r.i("target_legion_user_role");
			check(u.optInt("legion_user_role") == 4, "只有军团长才能任命职位");
			check(target != u, "你已经是军团长了");
			check(role >= 1 && role <= 3, "没有这个职位");
			target.put("legion_user_role", role);
			inform(target.optString("user_id"), 1028, obj("legion_id", l.optString("legion_id"), "legion_name", l.optString("legion_name"), "legion_role", role));
			return null;
		});
		on("legion/setup", r -> {
			JSONObject u = r.me(), l = legion(r);
			check(l.optString("legion_colonel_user_id").equals(u.optString("user_id")), "只有军团长才能成立军团");
			check(members(l.optString("legion_id")).size() >= seed.optInt("legion_setup_limit"), "军团人数不足，不能成立");
			l.put("legion_state", 1);
			return null;
		});
		on("legion/editLegionInfo", r -> {
			JSONObject l = administered(r);
			if (!r.s("legion_colonel_telephone").isEmpty()) {
				UserMethods.verify(r, r.s("legion_colonel_telephone"));
				l.put("legion_colonel_telephone", r.s("legion_colonel_telephone"));
			}
			if (!r.s("legion_flag_url").isEmpty()) {
				l.put("legion_flag_url", r.s("legion_flag_url"));
			}
			return null;
		});
		on("legion/invade", r -> {
			JSONObject u = r.me(), l = administered(r), game = GuildServer.found(games.get(r.s("game_id")), "游戏不存在");
			check(!has(array(l, "_games"), r.s("game_id")), "军团已入驻该游戏");
			array(l, "_games").put(r.s("game_id"));
			for (JSONObject m : members(l.optString("legion_id"))) {
				if (m != u) {
					inform(m.optString("user_id"), 1032, gameView(game));
				}
			}
			return null;
		});
		on("legion/cancelInvade", r -> {
			JSONObject l = administered(r);
			check(has(array(l, "_games"), r.s("game_id")), "军团没有入驻该游戏");
			remove(array(l, "_games"), r.s("game_id"));
			return null;
		});
		on("legion/legionGameInfo", r -> {
			List<JSONObject> games = legionGames(legion(r).optString("legion_id"));
			return obj("legion_game_info", obj("legion_game_list", r.page(games, "game_id", Model::gameView), "legion_game_count", games.size()));
		});
		on("legion/legionMemberInfo", r -> obj("legion_user_list", r.page(members(legion(r).optString("legion_id")), "user_id", Model::memberView)));
		on("legion/publishLegionNotice", r -> {
			JSONObject l = administered(r).put("legion_notice", r.s("legion_notice"));
			String id = id();
			legionNotices.add(0, obj("legion_notice_history_id", id, "legion_id", l.optString("legion_id"), "legion_notice", r.s("legion_notice"),
					"legion_notice_timestamp", now()));
			return obj("legion_notice_history_id", id);
		});
		on("legion/legionNoticeList", r -> obj("legion_notice_list",
				r.page(where(legionNotices, n -> n.optString("legion_id").equals(legion(r).optString("legion_id"))), "legion_notice_history_id", x -> x)));
	}

	/** The legion named; one dismissed answers -1101, as the legion screens check. */
	static JSONObject legion(Req r) {
		JSONObject l = legions.get(r.s("legion_id"));
		if (l == null) {
			throw new Fail(-1101, "该军团已解散");
		}
		return l;
	}

	/** The legion named, which the caller leads (role 4) or helps lead (role 3). */
	static JSONObject administered(Req r) {
		JSONObject l = legion(r), u = r.me();
		check(u.optString("legion_id").equals(l.optString("legion_id")) && u.optInt("legion_user_role") >= 3, "没有权限");
		return l;
	}

	static JSONObject member(Req r, JSONObject l) {
		JSONObject target = user(r.s("target_user_id"));
		check(target != null && target.optString("legion_id").equals(l.optString("legion_id")), "该用户不是军团成员");
		return target;
	}

	static JSONObject application(String userId, String legionId) {
		return first(applications, a -> a.optString("user_id").equals(userId) && a.optString("legion_id").equals(legionId));
	}

	/** Marks the system message answered, as SystemInformAdapter shows it. */
	static void answered(Req r, String key, int agree, JSONObject by) throws Exception {
		for (JSONObject inform : where(informs, i -> i.optString("system_inform_user_serial_id").equals(r.s("system_inform_user_serial_id")))) {
			JSONObject data = new JSONObject(inform.optString("system_inform_data")).put(key, agree);
			inform.put("system_inform_data", (key.equals("process_agree") ? data.put("process_user_name", by.optString("user_name")) : data).toString());
		}
	}

	/** An admin admits or rejects an application (1024); the applicant hears of it (1025). */
	static JSONObject decide(Req r, boolean agree) throws Exception {
		JSONObject u = r.me(), l = administered(r), applicant = user(r.s("target_user_id"));
		String id = l.optString("legion_id");
		check(applicant != null && application(applicant.optString("user_id"), id) != null, "该申请已处理");
		applications.remove(application(applicant.optString("user_id"), id));
		if (agree) {
			check(applicant.optString("legion_id").isEmpty(), "对方已加入其他军团");
			applicant.put("legion_id", id).put("legion_user_role", 1).put("guild_id", l.optString("guild_id")); // one without a guild joins the legion's
			remind(l);
		}
		answered(r, "process_agree", agree ? 1 : 0, u);
		inform(applicant.optString("user_id"), 1025, obj("legion_id", id, "legion_name", l.optString("legion_name"), "agree", agree ? 1 : 0));
		return null;
	}

	/** The invited user agrees or refuses (1026); the inviters hear of it (1043). */
	static JSONObject answerInvite(Req r, boolean agree) throws Exception {
		JSONObject u = r.me(), l = legion(r);
		String id = l.optString("legion_id");
		JSONObject invite = new JSONObject(GuildServer.found(first(informs, i -> i.optString("system_inform_user_serial_id").equals(r.s("system_inform_user_serial_id"))
				&& i.optString("user_id").equals(u.optString("user_id")) && i.optInt("system_inform_type") == 1026), "邀请不存在").optString("system_inform_data"));
		check(!invite.has("agree"), "该邀请已处理");
		JSONObject out = null;
		if (agree) {
			check(u.optString("legion_id").isEmpty(), "退出当前军团后才能加入新的军团");
			check(role(u) != 2 && role(u) != 3, "公会管理员不能加入军团");
			check(u.optString("guild_id").isEmpty() || u.optString("guild_id").equals(l.optString("guild_id")), "退出当前公会后才能加入该军团");
			u.put("legion_id", id).put("legion_user_role", 1).put("guild_id", l.optString("guild_id"));
			remind(l);
			out = obj("legion_info", legionView(l), "guild_info", guildView(guilds.get(l.optString("guild_id"))));
		}
		answered(r, "agree", agree ? 1 : 0, u);
		inform(invite.optString("user_id"), 1043, sender(u).put("legion_id", id).put("legion_name", l.optString("legion_name")).put("agree", agree ? 1 : 0));
		return out;
	}

	/** A legion in preparation that just reached its set-up size tells its creator (1036). */
	static void remind(JSONObject l) throws Exception {
		if (l.optInt("legion_state") == 0 && members(l.optString("legion_id")).size() == seed.optInt("legion_setup_limit")) {
			inform(l.optString("legion_colonel_user_id"), 1036, obj("legion_id", l.optString("legion_id"), "legion_name", l.optString("legion_name")));
		}
	}
}
