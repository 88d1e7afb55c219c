/*
 * Fills the ranked candidate header cells. Each cell shows an avatar, a name, a vote count and an
 * add-friend button. The button is shown only for members who are neither the current user nor
 * already a friend. Clicking the cell opens the user detail screen. The button goes through
 * MemberFriendClickListener to LegionApplyManager. FriendAddedEvent marks the matching member as a
 * friend and redraws the header.
 */
package com.fennedor.guild.ui.list;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.event.FriendAddedEvent;
import com.fennedor.guild.entity.RankMM;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.callback.LegionApplyManager;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.TextViewBuilder;
import com.fennedor.guild.util.session.UserSession;

public class RankMemberAdapter extends RankHeader<RankMM> {

	public RankMemberAdapter(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void resizeImage(ImageView image, RankMM item, int position) {
		ViewGroup.LayoutParams params = image.getLayoutParams();
		// Position 1 gets a 42dp square and every other position gets 39dp.
		int wh = position == 1 ? DisplayUtils.dpToPxCeil(42.0F) : DisplayUtils.dpToPxCeil(39.0F);
		if (params != null && (params.width != wh || params.height != wh)) {
			params.width = wh;
			params.height = wh;
			image.requestLayout();
		}
	}

	@Override
	protected void bindItem(LinearLayout holder, RankMM member, int position) {
		holder.setOnClickListener(MemberDetailClickListener.create(this, member));
		activity.loadAvatar(images[position], member.getAvatar());
		TextViewBuilder builder = TextViewBuilder.create(activity).setSingleLine(true).setMargins(margin);
		holder.addView(builder.setTextSize(14).setText(member.getName()).build());
		holder.addView(builder.setTextSize(12).setText("票数：" + member.getVoteCount()).setTopMargin(topMargin).build());
		holder.addView(builder.setTextSize(13)
				.setText("+ 好友").setTopMargin(topMargin).setPaddingLeft(padding)
				.setPaddingRight(padding).setGravity(Gravity.CENTER)
				.setBackgroundRes(R.drawable.selector_capsule_h_30sp_fff_stroke_03)
				.setVisibility(!UserSession.isCurrentUser(member.getId()) && !member.isFriend() ? View.VISIBLE : View.INVISIBLE)
				.setClickListener(MemberFriendClickListener.create(this, member))
				.build());
	}

	@Override
	public void onEvent(Object object) {
		// A friend-add changes the matching member's flag so the button hides on redraw; ids are
		// compared with isAllEqual.
		if (object instanceof FriendAddedEvent) {
			User user = ((FriendAddedEvent) object).user;
			if (CommonUtils.isNotEmpty(items) && user != null) {
				for (RankMM member : items) {
					// Only the first member with a matching id is updated, and the header redraws
					// once; a null event user is ignored.
					if (member != null && CommonUtils.isAllEqual(member.getId(), user.getId())) {
						member.setFriend(true);
						notifyChanged();
						return;
					}
				}
			}
		}
	}

	void addFriend(RankMM member, View view) {
		// The member and activity are passed to LegionApplyManager, which handles the request; the
		// local friend flag changes only when FriendAddedEvent arrives.
		LegionApplyManager.getInstance().apply(member, activity);
	}

	final void openMemberDetail(RankMM member, View view) {
		ActivityUserDetail.start(activity, member);
	}
}
