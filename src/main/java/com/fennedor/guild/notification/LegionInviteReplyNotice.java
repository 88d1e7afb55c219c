/*
 * Builds a notice telling the inviter that a user answered a legion invitation. The payload
 * supplies the user, the legion and the answer, and the notice is flagged as needed only when the
 * session has joined that legion.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

import org.json.JSONObject;

/**
 * 入团邀请被接受或拒绝了
 */
public class LegionInviteReplyNotice extends Not {

	private boolean	agreed;
	private User	user;
	private String	legionId;
	private String	legionName;

	public LegionInviteReplyNotice(JSONObject inviteReply){
		user=new User(inviteReply);

		legionId=inviteReply.optString("legion_id");
		legionName=inviteReply.optString("legion_name");
		int agreedCode=inviteReply.optInt("agree");
		// Only a code of 1 counts as accepted; any other value, including a missing key that
		// optInt reads as 0, is shown as a refusal.
		agreed=(agreedCode==1);

		need=UserSession.isJoinedLegion(legionId);
		title="你的入团邀请被回复了。";
	}

	@Override
	public NotMeta generateNotMeta(){
		StringBuilder content=new StringBuilder();
		content.append(user.getName()).append(agreed ? "同意" : "拒绝").append(" 了你加入军团 ")
				.append(legionName).append(" 的邀请。");

		return new NotMeta().nid(getNid()).title("回复结果").ticker(title).content(content.toString()).target
				(ActivitySystemInformList.class);
	}

	@Override
	public Object getTargetId(){
		// For example, legion "L3" and user "u9" give "L3_u9".
		return String.format("%s_%s",legionId, user.getId());
	}

	@Override
	public int getType(){
		return 1043;
	}
}
