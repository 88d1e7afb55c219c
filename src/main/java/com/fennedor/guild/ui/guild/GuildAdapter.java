/*
 * List adapter that fills each guild row with the manager avatar, guild name, manager name and
 * member count. A join button appears only on guilds other than the user's current one. A click on
 * that button reaches joinGuild through GuildJoinClickListener, and joinGuild hands the guild to
 * GuildLegionManager.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;

public class GuildAdapter extends BaseListAdapter<Guild> {
    public GuildAdapter(BaseActivity activity) {
        super(activity);
    }

    void joinGuild(Guild guild, View view) {
        GuildLegionManager.getInstance().joinGuild(activity, guild);
    }

    @Override
    protected void bindView(View convertView, int position) {
        Guild guild = getItem(position);

        bindImage(convertView, R.id.iv_avatar, guild.getManagerAvatar());
        bindText(convertView, R.id.tv_guild_name, guild.getName());
        bindText(convertView, R.id.tv_guild_manager_name, "MM会长：" + guild.getManagerName());
        bindText(convertView, R.id.tv_guild_member_count, "会员：" +guild.getMemberCount());
        TextView join = (TextView) findView(convertView, R.id.tv_join_guild);

        // The join button is hidden when the row's guild id matches the current guild id in
        // UserSession. INVISIBLE keeps the button's space, so all rows keep the same layout.
        boolean result = CommonUtils.isAllEqual(guild.getId(), UserSession.getCurrentGuildId());
        join.setVisibility(result ? View.INVISIBLE : View.VISIBLE);

        if (!result) {
            join.setOnClickListener(GuildJoinClickListener.create(this, guild));
        }


    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_guild;
    }
}
