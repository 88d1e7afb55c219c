/*
 * Applies a level-up payload to the logged-in user and turns it into a personal notice whose title
 * also serves as its ticker and content.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.entity.User;
import com.fennedor.guild.event.LevelUpEvent;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;
import com.fennedor.guild.util.rx.RxBus;

import org.json.JSONObject;

public class LevelUpNotice extends Not {
	private int	level;

	public LevelUpNotice(JSONObject userUpgradeExtra){
		// Nothing is read or updated when the user is not logged in, so level stays 0 and title is
		// left as inherited.
		if(UserSession.isLoggedIn()) {
			need=true;
			level=userUpgradeExtra.optInt("user_level");
			title=String.format("你的等级提升为: %s", level);
			int exp=userUpgradeExtra.optInt("user_exp");
			int userExpNextLevel=userUpgradeExtra.optInt("user_exp_next_level");
			User user=UserSession.getCurrentUser();
			// The user is updated before LevelUpEvent is posted, so subscribers read the new
			// level, exp and next-level exp.
			user.setLevel(level);
			user.setExp(exp);
			user.setNextLevelExp(userExpNextLevel);
			// 等级数据有变化
			RxBus.getInstance().post(new LevelUpEvent());
		}
	}

	@Override
	public boolean isPersonMode(){
		return true;
	}

	@Override
	public NotMeta generateNotMeta(){
		return new NotMeta().nid(getNid()).ticker(title).content(title).target(ActivitySystemInformList.class);
	}

	@Override
	public Object getTargetId(){
		// For example, user "u7" reaching level 12 gives "u7_12".
		return String.format("%s_%s", UserSession.getCurrentUserId(), level);
	}

	@Override
	public int getType(){
		return 1046;
	}
}
