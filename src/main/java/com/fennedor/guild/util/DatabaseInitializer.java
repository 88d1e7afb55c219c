/*
 * Configures and starts the NeoDb local database: it names the store, sets version 1, plugs in the
 * current-user id source, registers every entity class the app persists, and only then calls
 * NeoDb.init with the finished config.
 */
package com.fennedor.guild.util;

import android.content.Context;

import com.feximin.neodb.core.DBConfig;
import com.feximin.neodb.core.NeoDb;
import com.fennedor.guild.entity.Activity_;
import com.fennedor.guild.entity.ApplyCash;
import com.fennedor.guild.entity.BankInfo;
import com.fennedor.guild.entity.Candidate;
import com.fennedor.guild.entity.CandidateDetail;
import com.fennedor.guild.entity.Contact;
import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.DiscoverGame;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.GuildCity;
import com.fennedor.guild.entity.GuildDetail;
import com.fennedor.guild.entity.GuildNotice;
import com.fennedor.guild.entity.LatestInfo;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionDetail;
import com.fennedor.guild.entity.LegionFlag;
import com.fennedor.guild.entity.LegionMember;
import com.fennedor.guild.entity.MsgContent;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.entity.UserDetail;
import com.fennedor.guild.entity.UserGame;

/**
 * 数据库初始化类
 */
public class DatabaseInitializer {
	/**
	 * Keeps no state of its own, so each call builds a fresh config and calls NeoDb.init again.
	 */
	public static void initDatabase(Context context) {
		DBConfig config = new DBConfig();
		// The user-id fetcher is the shared UserIdFetcherImpl, which answers with the id of the
		// current UserSession user.
		config.context(context).name("strawberry_plan").version(1).userIdFetcher(UserIdFetcherImpl.getInstance());

		/***************** 将所有的Model添加进来 ***************/
		config.addModel(User.class)
				.addModel(Activity_.class)
				.addModel(Diary.class)
				.addModel(Guild.class)
				.addModel(ApplyCash.class)
				.addModel(BankInfo.class)
				.addModel(MsgContent.class)
				.addModel(Conversation.class)
				.addModel(Contact.class)
				.addModel(LatestInfo.class)
				.addModel(Candidate.class)
				.addModel(CandidateDetail.class)
				.addModel(GuildDetail.class)
				.addModel(LegionDetail.class)
				.addModel(Legion.class)
				.addModel(UserDetail.class)
				.addModel(GuildCity.class)
				.addModel(SystemInform.class)
				.addModel(LegionMember.class)
				.addModel(LegionFlag.class)
				.addModel(GuildNotice.class)
				.addModel(UserGame.class)
				.addModel(DiscoverGame.class);

		// Every addModel call must come before this line, because the config is handed over here;
		// an entity class left out of the chain is not registered with this config.
		NeoDb.init(config);
	}
}
