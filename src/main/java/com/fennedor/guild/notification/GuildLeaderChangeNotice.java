/*
 * Turns a guild leader change payload into a notice. When the session belongs to that guild, it
 * also updates the current user's role at once: 2 if the payload's user is the current user, 3
 * otherwise.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

import org.json.JSONObject;

/**
 * 会长交接。
 */
public class GuildLeaderChangeNotice extends Not {
	private String	guildId;
	private User	user;

	public GuildLeaderChangeNotice(JSONObject guildLeaderChange){
		user=new User(guildLeaderChange);
		guildId=guildLeaderChange.optString("guild_id");
		title="本月会长变更。";

		String userId=user.getId();
		User currentUser=UserSession.getCurrentUser();
		// All three session checks must pass before the role is touched or need is set, so a
		// notice for another guild changes nothing here.
		if(currentUser!=null&&UserSession.getCurrentGuild()!=null&&UserSession.isJoinedGuild(guildId)) {
			if(UserSession.isCurrentUser(userId)) {
				currentUser.setUserSysRole(2);
			}else{
				currentUser.setUserSysRole(3);
			}
			need=true;
		}
	}

	@Override
	public NotMeta generateNotMeta(){
		String content=String.format("本月会长变更为:%s", user.getName());
		return new NotMeta().nid(getNid()).ticker("会长变更。").content(content).target(ActivitySystemInformList.class);
	}

	@Override
	public Object getTargetId(){
		// For example, guild "g1" and user "u7" give "g1iu7".
		return guildId+"i"+user.getId();
	}

	@Override
	public int getType(){
		return 1040;
	}


}
