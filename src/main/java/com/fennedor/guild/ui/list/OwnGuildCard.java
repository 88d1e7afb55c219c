/*
 * Shows the session user's own guild as a footer card built from the footer_rank_guild layout.
 * bindGuild hides the whole card for a null GuildDetail and otherwise fills rank, manager avatar,
 * guild name, manager name and member count, always hiding the join button.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseView;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.GuildDetail;

public class OwnGuildCard extends BaseView {

  public OwnGuildCard(BaseActivity activity) {
    super(activity);
  }

  @Override
  protected void initViews() {

  }

  /**
   * A null detail collapses the card with GONE, so it takes no space when the user has no guild to
   * show.
   */
  public void bindGuild(GuildDetail guilDetail, int pos) {
    View card = findView(R.id.ll_footer_rank_guild);
    if (guilDetail == null) {
      card.setVisibility(View.GONE);
    } else {
      card.setVisibility(View.VISIBLE);

      final TextView view = findView(R.id.tv_rank);
      // Unlike the list rows, the rank here is the position plus one, so a zero-based position 0
      // shows "1".
      view.setText("" + (pos + 1));
      ImageView img_avatar = findView(R.id.img_avatar);
      Guild guild = guilDetail.getGuild();
      activity.loadAvatar(img_avatar, guild.getManagerAvatar());

      setTextView(R.id.txt_guild_name, guild.getName());
      setTextView(R.id.txt_guild_manager_name, guild.getManagerName());
      setTextView(R.id.txt_guild_member, String.format("会员：%s", guild.getMemberCount()));
      // The join button is always hidden here because the card shows a guild already joined.
      findView(R.id.txt_join_guild).setVisibility(View.INVISIBLE);
    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.footer_rank_guild;
  }
}
