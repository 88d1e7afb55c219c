// Replacement of the app's server, which can't be had: the user/* methods (account, profile, friends,
// wallet, bank info, income, cash applications, system messages).
package com.fennedor.guild.server;

import static com.fennedor.guild.server.GuildServer.Req;
import static com.fennedor.guild.server.GuildServer.check;
import static com.fennedor.guild.server.GuildServer.found;
import static com.fennedor.guild.server.GuildServer.log;
import static com.fennedor.guild.server.GuildServer.obj;
import static com.fennedor.guild.server.GuildServer.on;
import static com.fennedor.guild.server.Model.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

class UserMethods {
	static final SecureRandom RANDOM = new SecureRandom();
	static final double GIFT_INCOME_RATE = 0.5; // a candidate's share of the gifts she is sent

	static void register() {
		on("user/code", r -> {
			String phone = r.s("user_telephone");
			check(!phone.isEmpty(), "请输入手机号");
			check(r.i("code_type") != 1 || byPhone(phone) == null, "该手机号已注册");
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			codes.put(phone, code);
			log("SMS code for " + phone + ": " + code);
			return null;
		});
		on("user/register", r -> {
			String phone = r.s("user_telephone");
			check(byPhone(phone) == null, "该手机号已注册");
			verify(r, phone);
			JSONObject u = newUser(r.s("user_name"), r.s("user_avatar")).put("_telephone", phone).put("_password", r.s("user_password"))
					.put("_mm_code", r.s("mm_code"));
			return login(u);
		});
		on("user/login", r -> {
			JSONObject u = found(byPhone(r.s("user_telephone")), "该手机号未注册");
			check(u.optString("_password").equals(r.s("user_password")), "密码错误");
			return login(u.put("_token", token(u)));
		});
		on("user/thirdLogin", r -> {
			String account = r.s("user_third_account_type") + ":" + r.s("user_third_account_name");
			check(!r.s("user_third_account_name").isEmpty(), "第三方账号无效");
			for (JSONObject u : users.values()) {
				if (u.optString("_third").equals(account)) {
					return login(u.put("_token", token(u)));
				}
			}
			return login(newUser(r.s("user_name"), r.s("user_avatar")).put("_third", account));
		});
		on("user/tokenLogin", r -> login(r.me()));
		on("user/logout", r -> {
			JSONObject u = r.me();
			u.put("_token", token(u));
			return null;
		});
		on("user/reset", r -> {
			JSONObject u = found(byPhone(r.s("user_telephone")), "该手机号未注册");
			verify(r, r.s("user_telephone"));
			u.put("_password", r.s("user_password"));
			return null;
		});
		on("user/edit", r -> {
			JSONObject u = r.me();
			if (!r.s("user_avatar").isEmpty()) {
				u.put("user_avatar", r.s("user_avatar"));
			}
			u.put("user_gender", r.i("user_gender")).put("user_name", r.s("user_name")).put("user_birthday", r.s("user_birthday"));
			return null;
		});
		on("user/profile", r -> {
			JSONObject u = found(user(r.s("target_user_id")), "用户不存在");
			String id = u.optString("user_id");
			JSONObject viewer = r.caller();
			return obj("profile", withGuildAndLegion(obj("basic_info", userView(u).put("is_friend", viewer != null && has(array(viewer, "_friends"), id) ? 1 : 0),
					"game_info", new JSONArray(userGames(u)), "dynamic_info", diaryList(diariesWhere(d -> d.optString("user_id").equals(id)), 4, viewer)), u));
		});
		on("user/friend", r -> {
			JSONObject u = r.me(), friend = found(user(r.s("friend_user_id")), "用户不存在");
			check(u != friend, "不能添加自己为好友");
			check(!has(array(u, "_friends"), friend.optString("user_id")), "对方已经是你的好友");
			array(u, "_friends").put(friend.optString("user_id"));
			array(friend, "_friends").put(u.optString("user_id"));
			return obj("user_relation_id", relation(u, friend));
		});
		on("user/friendList", r -> {
			JSONObject u = r.me();
			JSONArray out = new JSONArray();
			for (int k = 0; k < array(u, "_friends").length(); k++) {
				JSONObject friend = user(array(u, "_friends").optString(k));
				out.put(userView(friend).put("user_relation_id", relation(u, friend)));
			}
			return obj("user_friend_list", out);
		});
		on("user/random", r -> {
			JSONArray parts = seed.getJSONArray("name_parts");
			String name;
			do {
				name = "";
				for (int k = 0; k < parts.length(); k++) {
					JSONArray words = parts.getJSONArray(k);
					name += words.getString(RANDOM.nextInt(words.length()));
				}
				String taken = name;
				if (where(users.values(), u -> u.optString("user_name").equals(taken)).isEmpty()) {
					break;
				}
			} while (true);
			return obj("random_user_name", name);
		});
		on("user/myHome", r -> {
			JSONObject u = r.me();
			String id = u.optString("user_id"), legionId = u.optString("legion_id");
			int seen = u.optInt("_home");
			u.put("_home", nextId);
			boolean legionNews = !diariesWhere(d -> !legionId.isEmpty() && legionId.equals(author(d).optString("legion_id"))
					&& !d.optString("user_id").equals(id) && Integer.parseInt(d.optString("dynamic_id")) >= seen).isEmpty();
			return obj("new_legion_dynamic", legionNews ? 1 : 0, "new_game_gift", FeedMethods.gifts(u, 0).size() > u.optInt("_gifts_seen") ? 1 : 0,
					"user_strawberry_coin", u.optInt("user_strawberry_coin"), "user_income_amount", income(u),
					"dynamic_list", diaryList(diariesWhere(d -> d.optString("user_id").equals(id)), 4, u));
		});
		on("user/myGuild", r -> {
			JSONObject u = r.me(), out = new JSONObject();
			if (guilds.containsKey(u.optString("guild_id"))) {
				out.put("user_guild_info", guildDetail(guilds.get(u.optString("guild_id")), u));
			}
			if (legions.containsKey(u.optString("legion_id"))) {
				out.put("user_legion_info", legionDetail(legions.get(u.optString("legion_id")), u));
			}
			return out;
		});
		on("user/myLegion", r -> {
			JSONObject l = found(legions.get(r.me().optString("legion_id")), "你还没有加入军团");
			return obj("user_legion_info", legionView(l));
		});
		on("user/wallet", r -> wallet(r.me()));
		on("user/bankInfo", r -> {
			JSONObject u = r.me();
			return obj("user_bank_info", new JSONObject(u.optString("_bank", "{}")).put("user_id", u.optString("user_id")));
		});
		on("user/editBankInfo", r -> {
			JSONObject u = r.me();
			JSONObject bank = new JSONObject(u.optString("_bank", "{}"));
			for (String key : new String[]{"user_card_name", "user_card_id", "user_bank_name"}) {
				if (!r.s(key).isEmpty()) {
					bank.put(key, r.s(key));
				}
			}
			u.put("_bank", bank);
			return null;
		});
		on("user/income", r -> {
			JSONObject u = r.me();
			return wallet(u).put("user_apply_for_cash_list", r.page(cashesOf(u), "user_apply_for_cash_serial_id", Model::pub));
		});
		on("user/applyForCash", r -> {
			JSONObject u = r.me();
			int amount = r.i("user_apply_for_cash_amount");
			check(amount > 0 && amount <= wallet(u).optInt("user_income_available"), "可提现金额不足");
			check(!r.s("card_code").isEmpty() && !r.s("card_name").isEmpty() && !r.s("card_address").isEmpty(), "请先填写银行卡信息");
			JSONObject detail = obj("3", obj("guild_candidate_gift_price_amount_sum", giftSum(u), "guild_candidate_gift_rate", GIFT_INCOME_RATE));
			cashes.add(0, obj("user_apply_for_cash_serial_id", id(), "user_id", u.optString("user_id"), "user_apply_for_cash_amount", amount,
					"user_apply_for_cash_state", 2, "user_card_id", r.s("card_code"), "user_card_name", r.s("card_name"),
					"user_bank_name", r.s("card_address"), "user_apply_for_cash_timestamp", now(), "user_apply_for_cash_amount_detail", detail.toString()));
			return null;
		});
		on("user/systemInformList", r -> {
			JSONObject u = r.me();
			return obj("user_system_inform_list", r.page(where(informs, i -> i.optString("user_id").equals(u.optString("user_id"))), "system_inform_user_serial_id", i -> {
				JSONObject shown = pub(i); // as it was; from now on it is read
				i.put("system_inform_read", 1);
				return shown;
			}));
		});
	}

	static JSONObject byPhone(String phone) {
		return first(users.values(), u -> !phone.isEmpty() && u.optString("_telephone").equals(phone));
	}

	/** The code sent to this phone must be the one given; it is used up. */
	static void verify(Req r, String phone) {
		check(!r.s("code").isEmpty() && r.s("code").equals(codes.get(phone)), "验证码错误");
		codes.remove(phone);
	}

	/** Also the IM token: the user id, a dash, then random digits. */
	static String token(JSONObject u) {
		return u.optString("user_id") + "-" + Long.toHexString(RANDOM.nextLong());
	}

	static JSONObject newUser(String name, String avatar) throws Exception {
		String id = id();
		JSONObject u = obj("user_id", id, "user_name", name, "user_avatar", avatar, "user_gender", 0, "user_birthday", "",
				"user_role", 1, "legion_user_role", 0, "guild_id", "", "legion_id", "", "user_strawberry_coin", 0);
		users.put(id, u.put("_token", token(u)));
		return u;
	}

	static String relation(JSONObject a, JSONObject b) {
		String x = a.optString("user_id"), y = b.optString("user_id");
		return x.compareTo(y) < 0 ? x + "_" + y : y + "_" + x;
	}

	static List<JSONObject> userGames(JSONObject u) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (int k = 0; k < array(u, "_games").length(); k++) {
			out.add(gameView(games.get(array(u, "_games").optString(k))));
		}
		return out;
	}

	/** The coins of the gifts sent to the candidates this user is. */
	static int giftSum(JSONObject u) {
		int sum = 0;
		for (JSONObject c : where(candidates.values(), c -> c.optString("user_id").equals(u.optString("user_id")))) {
			for (JSONObject gift : where(candidateGifts, g -> g.optString("guild_candidate_id").equals(c.optString("guild_candidate_id")))) {
				sum += gift.optInt("guild_candidate_gift_price_amount");
			}
		}
		return sum;
	}

	static int income(JSONObject u) {
		return (int) (giftSum(u) * GIFT_INCOME_RATE);
	}

	static List<JSONObject> cashesOf(JSONObject u) {
		return where(cashes, c -> c.optString("user_id").equals(u.optString("user_id")));
	}

	static JSONObject wallet(JSONObject u) throws Exception {
		int applied = 0;
		List<JSONObject> mine = cashesOf(u);
		for (JSONObject cash : mine) {
			applied += cash.optInt("user_apply_for_cash_amount");
		}
		return obj("user_strawberry_coin", u.optInt("user_strawberry_coin"), "user_income_amount_sum", income(u),
				"user_income_available", income(u) - applied, "user_income_apply_for_cash_amount_sum", applied,
				"last_user_income_serial_id", mine.isEmpty() ? "" : mine.get(0).optString("user_apply_for_cash_serial_id"));
	}
}
