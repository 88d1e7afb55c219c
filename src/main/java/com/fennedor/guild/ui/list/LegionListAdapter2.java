/*
 * Binds Legion items into ranking rows showing flag image, rank, name with a level icon, owning
 * guild name, glory value and a join button. Join is hidden for the session user's own legion; a
 * tap otherwise hands the legion and activity to GuildLegionManager's joinLegion.
 */
package com.fennedor.guild.ui.list;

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

public class LegionListAdapter2 extends BaseListAdapter<Legion> {

  public LegionListAdapter2(BaseActivity activity) {
    super(activity);
  }

  @Override protected int getItemLayoutId(int i) {
    return R.layout.item_fragment_rank_legion;
  }

  @Override protected void bindView(View view, int pos) {
    final Legion legion = getItem(pos);

    ImageView image = findView(view, R.id.img_flag);
    // The 8x5 default mipmap is passed as the placeholder for the flag image.
    activity.loadImage(image, legion.getFlagUrl(), R.mipmap.img_default_8x5);

    // Rank is position plus four, so the first row shows "4".
    bindText(view, R.id.tv_rank, ""+(pos + 4));

    TextView txt_name = bindText(view, R.id.txt_name, legion.getName());
    // bindText returns the bound TextView, which then gets the legion's level icon as its left
    // drawable with a factor of 0.9f.
    ImageLoader.getInstance().setLeftDrawable(txt_name, RoleResources.getLevelIcon(legion.getLevel()), 0.9f);

    bindText(view, R.id.txt_guild_name, String.format("所属公会：%s", legion.getGuildName()));
    bindText(view, R.id.txt_glory, String.format("荣誉值：%s", legion.getGlory()));

    TextView join = findView(view, R.id.txt_join);
    // Join is hidden when this legion's id equals the session's legion id; INVISIBLE preserves the
    // row layout.
    join.setVisibility(CommonUtils.isAllEqual(legion.getId(), UserSession.getLegionId()) ? View.INVISIBLE : View.VISIBLE);
    join.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        joinLegion(legion, v);
      }
    });
  }

  private void joinLegion(Legion legion, View v) {
    GuildLegionManager.getInstance().joinLegion(activity, legion);
  }
}
