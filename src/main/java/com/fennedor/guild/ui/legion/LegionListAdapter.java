/*
 * Adapter for a list of legions. Each row shows the name with a level icon, the flag, the guild
 * name, the glory value and a join button. The join button is hidden for the legion the signed-in
 * user already belongs to. A click goes through LegionJoinClickListener back to onJoinClick, which
 * asks GuildLegionManager to join that legion.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.image.ImageLoader;
import com.fennedor.guild.util.session.UserSession;

public class LegionListAdapter extends BaseListAdapter<Legion> {

  public LegionListAdapter(BaseActivity activity) {
    super(activity);
  }

  /**
   * The clicked view is unused; only the legion matters.
   */
  void onJoinClick(Legion item, View current) {
    GuildLegionManager.getInstance().joinLegion(activity, item);
  }

  @Override protected void bindView(View view, int position) {
    final Legion item = getItem(position);

    TextView levelView =
        bindText(view, R.id.txt_name, item.getName());
    // The level icon sits to the left of the name, scaled by 0.8.
    ImageLoader.getInstance().setLeftDrawable(levelView, RoleResources.getLevelIcon(item.getLevel()), 0.8f);

    final ImageView flagView = (ImageView) findView(view, R.id.img_flag);
    activity.loadImage(flagView, item.getFlagUrl(), R.mipmap.img_default_8x5);

    bindText(view, R.id.txt_guild_name, "所属公会：" + item.getGuildName());
    bindText(view, R.id.txt_glory, "荣誉值：" + item.getGlory());

    TextView joinView = (TextView) findView(view, R.id.txt_join);
    // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not the
    // button is shown.
    joinView.setVisibility(CommonUtils.isAllEqual(item.getId(), UserSession.getLegionId()) ? View.INVISIBLE : View.VISIBLE);

    // The listener is attached on every bind, so a recycled row always joins the legion now shown
    // in it.
    joinView.setOnClickListener(LegionJoinClickListener.create(this, item));
  }

  @Override protected int getItemLayoutId(int position) {
    return R.layout.item_legion;
  }
}
