/*
 * Handles the reply to the user's own request to join a legion. When the user is logged in, the
 * constructor marks the notice as needed, and for an acceptance only it schedules syncLocalData in
 * the background through JoinReplyTask. That method stores the guild and legion locally, points
 * the session and current user at them, posts join events and then calls tokenLogin.
 */
package com.fennedor.guild.notification;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.event.GuildJoinEvent;
import com.fennedor.guild.event.LegionJoinEvent;
import com.fennedor.guild.api.GuildApi;

import org.json.JSONObject;

/**
 * 申请入团被接受或拒绝了
 */
public class LegionJoinReplyNotice extends Not {

	private User	user;
	private String	guildName;
	private String	legionName;
	private boolean	legionState;
	private String	legionId;
	private String	guildId;
	private boolean	agreed;

	public LegionJoinReplyNotice(JSONObject joinReplyJson){
		user=new User(joinReplyJson);
		agreed=(joinReplyJson.optInt("agree")==1);
		legionId=joinReplyJson.optString("legion_id");
		legionName=joinReplyJson.optString("legion_name");
		guildId=joinReplyJson.optString("guild_id");
		guildName=joinReplyJson.optString("guild_name");
		// A legion_state of 1 is kept as true and later copied onto the stored legion by
		// setCreated.
		legionState=(joinReplyJson.optInt("legion_state")==1);
		title="你的入团申请被回复了。";
		if(UserSession.isLoggedIn()) {
			this.need=true;
			if(agreed) {
				RxHelper.runInBackground(JoinReplyTask.create(this));
			}
		}
	}

	/**
	 * Relies on the isLoggedIn check made before it was scheduled, since it calls methods on the
	 * session's current user.
	 */
	final void syncLocalData(){
		// 1. sync guild
		if(CommonUtils.isNotEmpty(guildId)&&!CommonUtils.isAllNotEmpty(guildId, UserSession.getCurrentGuildId())) {
			DBQuery query=DBQuery.obtain(Guild.class);
			Guild guild=(Guild) query.where("id").eq(guildId).endSelectSingle();
			// A guild that is not found locally is built from the payload's id and name alone.
			if(guild==null) {
				guild=new Guild();
				guild.setId(guildId);
				guild.setName(guildName);
			}
			query.clear().delete().insert(guild);
			// The session and current user are updated before GuildJoinEvent is posted, so
			// subscribers see the new guild.
			UserSession.setGuild(guild);
			UserSession.getCurrentUser().setGuildId(guildId);
			RxBus.getInstance().post(new GuildJoinEvent(guild));
		}
		// 2. sync legion
		if(CommonUtils.isNotEmpty(legionId)&&!CommonUtils.isAllNotEmpty(legionId, UserSession.getLegionId())) {
			DBQuery query=DBQuery.obtain(Legion.class);
			Legion legion=(Legion) query.where("id").eq(legionId).endSelectSingle();
			if(legion==null) {
				legion=new Legion();
				legion.setId(legionId);
				legion.setName(legionName);
			}
			// setCreated runs on both a found and a newly built legion, so the stored row always
			// carries the payload's legion_state.
			legion.setCreated(legionState);
			query.clear().delete().insert(legion);
			UserSession.setLegion(legion);
			UserSession.getCurrentUser().setLegionId(legionId);
			RxBus.getInstance().post(new LegionJoinEvent(legion));
		}
		// 3. check status
		GuildApi.getInstance().tokenLogin();
	}

	@Override
	public NotMeta generateNotMeta(){
		StringBuilder content=new StringBuilder();

		int userLegionRole=user.getUserLegionRole();

		// The leader role is tested first, and a role that is neither leader nor vice adds no
		// prefix; for example, an accepting vice leader of legion X gives "副团长 同意你加入 X 军团。".
		if(RoleResources.isLegionLeaderRole(userLegionRole)) {
			content.append("军团长 ");
		}else if(RoleResources.isLegionViceRole(userLegionRole)) {
			content.append("副团长 ");
		}

		content.append(agreed ? "同意" : "拒绝").append("你加入 ").append(legionName).append(" 军团。");
		return new NotMeta().nid(getNid()).ticker(title).content(content.toString()).target
				(ActivitySystemInformList.class);
	}

	@Override
	public Object getTargetId(){
		return String.format("%s_%s", legionId, user.getId());
	}

	@Override
	public int getType(){
		return 1025;
	}
}
