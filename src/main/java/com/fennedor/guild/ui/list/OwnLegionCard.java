/*
 * Shows the session user's own legion as a footer card from the footer_rank_legion layout.
 * bindLegion collapses the card for a null legion, and otherwise fills rank, flag, name, guild
 * name and glory while keeping the join button hidden.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseView;
import com.fennedor.guild.entity.Legion;

public class OwnLegionCard extends BaseView {

  public OwnLegionCard(BaseActivity activity) {
    super(activity);
  }

  @Override protected void initViews() {
  }

  public void bindLegion(Legion owner, int pos) {
    View card = findView(R.id.ll_footer_rank_legion);
    if (owner == null) {
      card.setVisibility(View.GONE);
    } else {
      card.setVisibility(View.VISIBLE);

      final TextView view = findView(R.id.tv_rank);
      // Positions below 1000 show position plus one, e.g. 41 shows "42"; 1000 or more shows "..."
      // instead of a number.
      view.setText(pos < 1000 ? "" + (pos + 1) :"...");
      ImageView img_flag = findView(R.id.img_flag);
      // This loadImage call passes no placeholder resource, unlike the list adapters' flag
      // loading.
      activity.loadImage(img_flag, owner.getFlagUrl());

      setTextView(R.id.txt_name, owner.getName());
      setTextView(R.id.txt_guild_name, owner.getGuildName());
      setTextView(R.id.txt_glory, String.format("荣誉值：%s", owner.getGlory()));
      // Join stays hidden since this is already the user's own legion.
      findView(R.id.txt_join).setVisibility(View.INVISIBLE);
    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.footer_rank_legion;
  }
}
