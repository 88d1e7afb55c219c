// Replacement of the app's server, which can't be had: the guild/* methods (guilds, their notices and
// check-ins, and their MM candidates with comments and gifts).
package com.fennedor.guild.server;

import static com.fennedor.guild.server.GuildServer.Fail;
import static com.fennedor.guild.server.GuildServer.Req;
import static com.fennedor.guild.server.GuildServer.check;
import static com.fennedor.guild.server.GuildServer.found;
import static com.fennedor.guild.server.GuildServer.obj;
import static com.fennedor.guild.server.GuildServer.on;
import static com.fennedor.guild.server.Model.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GuildMethods {
	static void register() {
		on("guild/items", r -> {
			String city = r.s("guild_city");
			return obj("guild_list", r.page(where(guilds.values(), g -> city.isEmpty() || g.optString("guild_city").equals(city)), "guild_id", Model::guildView));
		});
		on("guild/guildCityList", r -> {
			JSONArray cities = new JSONArray();
			for (JSONObject g : guilds.values()) {
				if (!has(cities, g.optString("guild_city"))) {
					cities.put(g.optString("guild_city"));
				}
			}
			return obj("guild_city_list", cities);
		});
		on("guild/detail", r -> obj("guild_detail", guildDetail(guild(r), r.caller())));
		on("guild/join", r -> {
			JSONObject u = r.me(), g = guild(r);
			check(!u.optString("guild_id").equals(g.optString("guild_id")), "你已经是该公会成员");
			check(role(u) != 2 && role(u) != 3, "公会管理员不能加入其他公会");
			check(u.optString("guild_id").isEmpty(), "退出之后才能加入新的公会");
			u.put("guild_id", g.optString("guild_id"));
			return null;
		});
		on("guild/quit", r -> {
			JSONObject u = r.me(), g = guild(r);
			check(u.optString("guild_id").equals(g.optString("guild_id")), "你不是该公会成员");
			check(role(u) != 2 && role(u) != 3, "公会管理员不能退出公会");
			JSONObject l = legions.get(u.optString("legion_id"));
			if (l != null && l.optString("legion_colonel_user_id").equals(u.optString("user_id"))) {
				dismiss(l, u);
			}
			leaveLegion(u);
			u.put("guild_id", "");
			return null;
		});
		on("guild/editCandidateIntroduce", r -> {
			managed(r).put("guild_candidate_introduce", r.s("guild_candidate_introduce"));
			return null;
		});
		on("guild/edit", r -> {
			JSONObject g = managed(r).put("guild_notice", r.s("guild_notice"));
			int id = Integer.parseInt(id());
			guildNotices.add(0, obj("guild_notice_history_id", id, "guild_id", g.optString("guild_id"), "guild_notice", r.s("guild_notice"),
					"guild_notice_timestamp", now()));
			return obj("guild_notice_history_id", id);
		});
		on("guild/guildNoticeList", r -> obj("guild_notice_list",
				r.page(where(guildNotices, n -> n.optString("guild_id").equals(r.s("guild_id"))), "guild_notice_history_id", Model::pub)));
		on("guild/candidateList", r -> obj("guild_candidate_list", views(candidatesOf(guild(r).optString("guild_id")))));
		on("guild/candidateDetail", r -> {
			JSONObject c = candidate(r);
			String id = c.optString("guild_candidate_id");
			List<JSONObject> gifts = where(candidateGifts, g -> g.optString("guild_candidate_id").equals(id)), top = contributors(id);
			JSONObject o = obj("basic_info", candidateView(c), "guild_candidate_gift_amount", gifts.size(),
					"guild_candidate_comment_amount", where(candidateComments, m -> m.optString("guild_candidate_id").equals(id)).size(),
					"guild_candidate_gift_statistics_info", new JSONArray(top.subList(0, Math.min(5, top.size()))));
			if (!gifts.isEmpty()) {
				o.put("guild_candidate_gift_info", byUser(gifts.get(0)));
			}
			return obj("guild_candidate_detail", o);
		});
		on("guild/candidateComment", r -> {
			JSONObject u = r.me(), c = candidate(r);
			String id = id();
			JSONObject message = obj("guild_candidate_comment_id", id, "guild_candidate_id", c.optString("guild_candidate_id"), "user_id", u.optString("user_id"),
					"guild_candidate_comment_content", r.s("guild_candidate_comment_content"), "guild_candidate_comment_timestamp", now());
			candidateComments.add(0, message);
			inform(c.optString("user_id"), 1038, byUser(message));
			return obj("guild_candidate_comment_id", id);
		});
		on("guild/candidateCommentList", r -> obj("guild_candidate_list",
				r.page(where(candidateComments, m -> m.optString("guild_candidate_id").equals(candidate(r).optString("guild_candidate_id"))),
						"guild_candidate_comment_id", Model::byUser)));
		on("guild/candidateGiftContributionList", r -> obj("guild_candidate_contribution_list",
				r.page(contributors(candidate(r).optString("guild_candidate_id")), "user_id", x -> x)));
		on("guild/candidateSendGift", r -> {
			JSONObject u = r.me(), c = candidate(r), kinds = seed.getJSONObject("candidate_gifts");
			JSONObject info = new JSONObject(r.s("guild_candidate_gift_info"));
			int price = 0, votes = 0;
			for (Iterator<String> it = info.keys(); it.hasNext(); ) {
				String kind = it.next();
				JSONArray priceAndVotes = found(kinds.optJSONArray(kind), "没有这种礼物");
				price += priceAndVotes.getInt(0) * Math.max(0, info.getInt(kind));
				votes += priceAndVotes.getInt(1) * Math.max(0, info.getInt(kind));
			}
			check(price > 0, "请选择礼物");
			if (u.optInt("user_strawberry_coin") < price) {
				throw new Fail(-4, "草莓币不足");
			}
			u.put("user_strawberry_coin", u.optInt("user_strawberry_coin") - price);
			String id = id();
			JSONObject gift = obj("guild_candidate_gift_id", id, "guild_candidate_id", c.optString("guild_candidate_id"), "user_id", u.optString("user_id"),
					"guild_candidate_gift_info", info.toString(), "guild_candidate_gift_vote_amount", votes, "guild_candidate_gift_price_amount", price,
					"guild_candidate_gift_timestamp", now());
			candidateGifts.add(0, gift);
			inform(c.optString("user_id"), 1037, byUser(gift));
			return obj("guild_candidate_gift_id", id);
		});
		on("guild/candidateGame", r -> {
			String guildId = guild(r).optString("guild_id");
			return obj("guild_candidate_list", views(candidatesOf(guildId)),
					"guild_candidate_game_list", new JSONArray(candidateGames(guildId, r.s("guild_candidate_id"))));
		});
		on("guild/getUserCheckInInfo", r -> {
			JSONArray days = new JSONArray(), checkins = array(r.me(), "_checkins");
			for (int k = 0; k < checkins.length(); k++) {
				String day = checkins.getString(k);
				if (day.startsWith(today().substring(0, 8))) {
					days.put(day);
				}
			}
			return obj("check_in_info", obj("today_date", today(), "check_in_date_list", days));
		});
		on("guild/checkIn", r -> {
			JSONObject u = r.me();
			check(!has(array(u, "_checkins"), today()), "今天已经签到过了");
			array(u, "_checkins").put(today());
			boolean sunday = java.time.LocalDate.now().getDayOfWeek() == java.time.DayOfWeek.SUNDAY; // 10 coins, 20 more on Sundays
			u.put("user_strawberry_coin", u.optInt("user_strawberry_coin") + (sunday ? 30 : 10));
			return obj("user_strawberry_coin", u.optInt("user_strawberry_coin"));
		});
	}

	static JSONObject guild(Req r) {
		return found(guilds.get(r.s("guild_id")), "公会不存在");
	}

	static JSONObject candidate(Req r) {
		return found(candidates.get(r.s("guild_candidate_id")), "候选人不存在");
	}

	/** The guild named, which the caller must manage. */
	static JSONObject managed(Req r) {
		JSONObject g = guild(r);
		check(g.optString("guild_deacon_user_id").equals(r.me().optString("user_id")), "只有会长才能修改");
		return g;
	}

	static JSONArray views(List<JSONObject> candidates) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject c : candidates) {
			out.put(candidateView(c));
		}
		return out;
	}

	/** Each giver's gifts to a candidate summed (CandidateGift), most votes first. */
	static List<JSONObject> contributors(String candidateId) throws Exception {
		Map<String, JSONObject> sums = new LinkedHashMap<>();
		for (JSONObject gift : where(candidateGifts, g -> g.optString("guild_candidate_id").equals(candidateId))) {
			JSONObject sum = sums.get(gift.optString("user_id"));
			if (sum == null) {
				sums.put(gift.optString("user_id"), sum = byUser(obj("user_id", gift.optString("user_id"), "guild_candidate_id", candidateId,
						"guild_candidate_gift_vote_amount", 0, "guild_candidate_gift_price_amount", 0)));
			}
			sum.put("guild_candidate_gift_vote_amount", sum.optInt("guild_candidate_gift_vote_amount") + gift.optInt("guild_candidate_gift_vote_amount"))
					.put("guild_candidate_gift_price_amount", sum.optInt("guild_candidate_gift_price_amount") + gift.optInt("guild_candidate_gift_price_amount"));
		}
		return sorted(new ArrayList<>(sums.values()), Comparator.comparingInt(s -> -s.optInt("guild_candidate_gift_vote_amount")));
	}
}
