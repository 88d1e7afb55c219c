/*
 * Binds GuildDetail items into ranking rows showing the manager's avatar, rank, guild name,
 * manager name and member count, plus a join button. The join button is hidden for the guild the
 * session user already belongs to; otherwise a tap passes the guild and activity to
 * GuildLegionManager's joinGuild.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.GuildDetail;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewFinder;
import com.fennedor.guild.util.session.UserSession;

public class GuildListAdapter2 extends BaseListAdapter<GuildDetail> {

  public GuildListAdapter2(BaseActivity activity) {
    super(activity);
  }

  @Override protected int getItemLayoutId(int i) {
    return R.layout.item_fragment_rank_guild;
  }

  @Override protected void bindView(View view, int pos) {
    // Each element is a GuildDetail, but the row reads only its wrapped Guild; a null Guild here
    // would fail on the next calls.
    final Guild guild = getItem(pos).getGuild();

    ImageView img_avatar = ViewFinder.findView(view, R.id.img_avatar);
    activity.loadAvatar(img_avatar, guild.getManagerAvatar());

    // Rank text is the position plus four, so position 2 yields "6".
    bindText(view, R.id.tv_rank, String.format("%s", (pos + 4)));
    bindText(view, R.id.txt_guild_name, guild.getName());
    bindText(view, R.id.txt_guild_manager_name, String.format("会长：%s", guild.getManagerName()));
    bindText(view, R.id.txt_guild_member, String.format("会员：%s",guild.getMemberCount()));

    TextView join = findView(view, R.id.txt_join_guild);
    // Join is hidden when the session's current guild id equals this guild's id; INVISIBLE keeps
    // the button's space so rows keep the same layout.
    join.setVisibility(CommonUtils.isAllEqual(UserSession.getCurrentGuildId(), guild.getId()) ? View.INVISIBLE : View.VISIBLE);
    // The listener is set on every bind, replacing the one from the row's previous item when views
    // are recycled.
    join.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        joinGuild(guild, v);
      }
    });
  }

  private void joinGuild(Guild guild, View v) {
    GuildLegionManager.getInstance().joinGuild(activity, guild);
  }
}
