/*
 * Fills the ranked legion header cells. Each cell shows a framed flag image, the legion name, the
 * owning guild, the glory value, a level label with a level icon and a join button. The join
 * button is hidden when the session says the user already belongs to that legion. A cell click
 * opens legion details, and the join button goes through LegionManageClickListener to
 * GuildLegionManager.joinLegion.
 */
package com.fennedor.guild.ui.list;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.legion.ActivityLegionDetail;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.TextViewBuilder;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.image.ImageLoader;

public class LegionListAdapter extends RankHeader<Legion> {

	public LegionListAdapter(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void resizeImage(ImageView image, Legion item, int position) {
		ViewGroup.LayoutParams params = image.getLayoutParams();
		// A black background with 1px padding on each side shows as a thin frame around the flag.
		image.setBackgroundColor(Color.BLACK);
		image.setPadding(1, 1, 1, 1);
		// Flags are 48x36dp at position 1 and 90% of that elsewhere, truncated; if 48dp were 144px
		// and 36dp 108px, the others would be 129x97 (97.2 truncated).
		int width = (int) ((position == 1 ? 1 : 0.9) * DisplayUtils.dpToPxCeil(48.0F));
		int height = (int) ((position == 1 ? 1 : 0.9) * DisplayUtils.dpToPxCeil(36.0F));
		if (params != null && (params.width != width || params.height != height)) {
			params.width = width;
			params.height = height;
			image.requestLayout();
		}
	}

	@Override
	protected void bindItem(LinearLayout holder, Legion legion, int position) {
		holder.setOnClickListener(LegionDetailClickListener.create(this, legion));
		activity.loadImage(images[position], legion.getFlagUrl());
		TextViewBuilder builder = TextViewBuilder.create(activity).setSingleLine(true).setMargins(margin);
		holder.addView(builder.setTextSize(14).setText(legion.getName()).build());
		holder.addView(builder.setTextSize(12).setText("所属公会：" + legion.getGuildName()).build());
		holder.addView(builder.setTextSize(12).setText("荣誉值：" + legion.getGlory()).build());
		// The same builder is reused for the label, but the icon and its padding are set on this
		// TextView before it is added.
		TextView textView = builder.setTextSize(12).setText("军团等级:").setGravity(Gravity.CENTER_VERTICAL).build();
		textView.setCompoundDrawablePadding(DisplayUtils.dpToPxCeil(4.0F));
		ImageLoader.getInstance().setLeftDrawable(
				textView, RoleResources.getLevelIcon(legion.getLevel()), 0.75f);
		holder.addView(textView);
		holder.addView(builder.setTextSize(13)
				.setTextRes(R.string.join).setTopMargin(topMargin)
				.setPaddingLeft(padding).setPaddingRight(padding).setGravity(Gravity.CENTER)
				.setBackgroundRes(R.drawable.selector_capsule_h_30sp_fff_stroke_03)
				.setVisibility(UserSession.isJoinedLegion(legion.getId()) ? View.INVISIBLE : View.VISIBLE)
				.setClickListener(LegionManageClickListener.create(this, legion))
				.build());
	}

	void joinLegion(Legion legion, View view) {
		GuildLegionManager.getInstance().joinLegion(activity, legion);
	}

	final void openLegionDetail(Legion legion, View view) {
		ActivityLegionDetail.start(activity, legion);
	}
}
