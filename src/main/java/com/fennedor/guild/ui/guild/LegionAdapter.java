/*
 * List adapter for the legion rows of one guild. Each row shows the legion flag, the name with a
 * level icon, the creator's avatar and name, and the member count. The join button is shown to
 * every user except the legion's creator. Clicks on the avatar and the join button go to listeners
 * built from this adapter and the row's legion. joinLegion hands a legion to GuildLegionManager,
 * and openCreatorDetail opens the creator's profile.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.image.ImageLoader;

public class LegionAdapter extends BaseListAdapter<Legion> {
    protected String guildId;

    public LegionAdapter(BaseActivity activity, String guildId) {
        super(activity);
        this.guildId = guildId;
    }


    void joinLegion(Legion legion, View view) {
        GuildLegionManager.getInstance().joinLegion(activity, legion);
    }

    final void openCreatorDetail(Legion legion, View view) {
        ActivityUserDetail.start(activity, legion.getCreator());
    }

    @Override
    protected void bindView(View v, int pos) {
        Legion legion = getItem(pos);

        ImageView legionFlag = (ImageView) findView(v, R.id.iv_legion_flag);
        // The third argument is the default flag image resource.
        activity.loadImage(legionFlag, legion.getFlagUrl(), R.mipmap.img_default_8x5);
        TextView legionName = bindText(v, R.id.tv_legion_name, legion.getName());

        ImageView managerAvatar = bindImage(v, R.id.iv_legion_manager_avatar, legion
                .getCreatorAvatar());
        // The join button is hidden, but keeps its space, when the current user created this
        // legion.
        boolean isCreator = UserSession.isCurrentUser(legion.getCreatorId());

        bindText(v, R.id.tv_legion_manager_name, legion.getCreatorName());

        bindText(v, R.id.tv_legion_member_count, "成员：" + legion.getMemCount());

        TextView join = (TextView) findView(v, R.id.txt_join_legion);
        join.setVisibility(isCreator ? View.INVISIBLE : View.VISIBLE);

        managerAvatar.setOnClickListener(LegionLinkClickListener.create(this, legion));
        join.setOnClickListener(GuildLegionClickListener.create(this, legion));

        // Sets the icon for the legion's level as the left drawable of the name.
        ImageLoader.getInstance().setLeftDrawable(legionName, RoleResources.getLevelIcon(legion.getLevel()), .8f);
    }

    @Override
    protected int getItemLayoutId(int pos) {
        return R.layout.item_legion_same_guild;
    }
}
