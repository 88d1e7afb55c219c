/*
 * Hosts GuildDetailFragment for one guild, started either with a Guild or with a GuildDetail. Both
 * extras are read and passed to the fragment's arguments under the same keys. When only a detail
 * is given, its guild is taken out, so the fragment still gets a "guild" argument.
 */
package com.fennedor.guild.ui.guild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseFragmentActivity;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.GuildDetail;
import com.fennedor.guild.util.CommonUtils;

/**
 * 公会详情
 */
public class ActivityGuildDetail extends BaseFragmentActivity {

    public static void start(Activity a, Guild guild) {
        Intent intent = new Intent(a, ActivityGuildDetail.class);
        intent.putExtra("guild", guild);
        a.startActivity(intent);
    }

    public static void start(Activity a, GuildDetail detail) {
        Intent intent = new Intent(a, ActivityGuildDetail.class);
        intent.putExtra("guild_detail", detail);
        a.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Guild guild = (Guild) CommonUtils.getExtra(getIntent(), "guild");
        GuildDetail detail = (GuildDetail) CommonUtils.getExtra(getIntent(), "guild_detail");
        // With neither extra the activity shows the wrong-data message and closes without adding a
        // fragment.
        if (guild == null && detail == null) {
            CommonUtils.showToast(R.string.wrong_data);
            finish();
        } else {
            if (guild == null) {
                guild = detail.getGuild();
            }
            GuildDetailFragment option = new GuildDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("guild", guild);
            // detail is null when started with a Guild, so the fragment then gets a null
            // "guild_detail".
            bundle.putParcelable("guild_detail", detail);
            option.setArguments(bundle);
            showFragment(option);
        }
    }

}
