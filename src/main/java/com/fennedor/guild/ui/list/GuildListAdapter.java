/*
 * Fills the ranked guild header cells. Each cell shows the manager's avatar, the guild name, the
 * manager name, the member count and a join button. The join button is hidden when the session
 * says the user already belongs to that guild. A cell click opens guild details, and the join
 * button goes through GuildManageClickListener to GuildLegionManager. Join and quit events redraw
 * the header when they concern a guild that is listed.
 */
package com.fennedor.guild.ui.list;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.event.GuildJoinEvent;
import com.fennedor.guild.event.GuildQuitEvent;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.GuildDetail;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.ui.guild.ActivityGuildDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.TextViewBuilder;
import com.fennedor.guild.util.session.UserSession;

public class GuildListAdapter extends RankHeader<GuildDetail> {

	public GuildListAdapter(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void resizeImage(ImageView image, GuildDetail item, int position) {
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
	protected void bindItem(LinearLayout holder, GuildDetail guildDetail, int position) {
		// Name, manager and member count all come from the nested Guild, while the cell click
		// passes on the enclosing GuildDetail.
		Guild guild = guildDetail.getGuild();
		holder.setOnClickListener(GuildDetailClickListener.create(this, guildDetail));
		activity.loadAvatar(images[position], guild.getManagerAvatar());
		TextViewBuilder builder = TextViewBuilder.create(activity).setSingleLine(true).setMargins(margin);
		holder.addView(builder.setTextSize(14).setText(guild.getName()).build());
		holder.addView(builder.setTextSize(12).setText("会长：" + guild.getManagerName()).build());
		holder.addView(builder.setTextSize(12).setText("会员：" + guild.getMemberCount()).build());
		holder.addView(builder.setTextSize(13)
				.setTextRes(R.string.join).setTopMargin(padding).setGravity(Gravity.CENTER)
				.setPaddingLeft(padding).setPaddingRight(padding)
				.setBackgroundRes(R.drawable.selector_capsule_h_30sp_fff_stroke_03)
				.setVisibility(UserSession.isJoinedGuild(guild.getId()) ? View.INVISIBLE : View.VISIBLE)
				.setClickListener(GuildManageClickListener.create(this, guild))
				.build());
	}

	/**
	 * Only GuildJoinEvent and GuildQuitEvent carry a guild; for any other object guild stays null
	 * and nothing happens.
	 */
	@Override
	public void onEvent(Object object) {
		Guild guild = null;
		if (object instanceof GuildJoinEvent) {
			guild = ((GuildJoinEvent) object).guild;
		} else if (object instanceof GuildQuitEvent) {
			guild = ((GuildQuitEvent) object).guild;
		}
		if (guild != null && CommonUtils.isNotEmpty(items)) {
			for (GuildDetail guildDetail : items) {
				// Matching uses Guild.equals against each item's guild, and the header is redrawn
				// once on the first match; the redraw re-evaluates the join button against
				// UserSession.
				if (guildDetail != null && guild.equals(guildDetail.getGuild())) {
					notifyChanged();
					return;
				}
			}
		}
	}

	/**
	 * Joining is delegated to the GuildLegionManager singleton with the hosting activity; the view
	 * argument is unused.
	 */
	void joinGuild(Guild guild, View view) {
		GuildLegionManager.getInstance().joinGuild(activity, guild);
	}

	void openGuildDetail(GuildDetail guildDetail, View view) {
		ActivityGuildDetail.start(activity, guildDetail);
	}
}
