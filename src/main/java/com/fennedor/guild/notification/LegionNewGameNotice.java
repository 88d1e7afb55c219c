/*
 * Builds a notice that the user's legion has settled into a new game. The notice is flagged as
 * needed only when the session has joined the payload's legion, and its ticker repeats the title
 * text.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

import org.json.JSONObject;

/**
 * 军团入驻新游戏的提醒
 */
public class LegionNewGameNotice extends Not {
	private String	legionId;
	private String	gameId;
	private String	gameName;
	private String	legionName;

	public LegionNewGameNotice(JSONObject data){
		this.legionId=data.optString("legion_id");
		this.gameId=data.optString("game_id");
		this.gameName=data.optString("game_name");
		this.legionName=data.optString("legion_name");
		need= UserSession.isJoinedLegion(legionId);
		title="你所在的军团入驻了新的游戏。";
	}

	@Override
	public NotMeta generateNotMeta(){
		StringBuilder content=new StringBuilder();
		content.append("你的军团 ").append(legionName).append(" 入驻了游戏: ").append(gameName).append("。");
		return new NotMeta().nid(getNid()).ticker("你所在的军团入驻了新的游戏。").content(content.toString()).target
				(ActivitySystemInformList.class);
	}

	@Override
	public Object getTargetId(){
		// For example, legion "L3" and game "g5" give "L3ig5", so each legion and game pair gets
		// its own id.
		return legionId+"i"+gameId;
	}

	@Override
	public int getType(){
		return 1032;
	}
}
