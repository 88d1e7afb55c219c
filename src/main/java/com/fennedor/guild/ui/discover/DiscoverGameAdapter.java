/*
 * Binds each discover entry to a row that shows its game's cover, which opens the game detail
 * screen. When the entry has a legion, the row also shows that legion's name with a level icon,
 * its guild name and its member count.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.DiscoverGame;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.image.ImageLoader;

class DiscoverGameAdapter extends BaseListAdapter<DiscoverGame> {

    public DiscoverGameAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.item_fragment_discover_game;
    }

    @Override
    protected void bindView(View view, int i) {
        final DiscoverGame item = getItem(i);
        final Game game = item.getGame();

        ImageView iv_cover = (ImageView) findView(view, R.id.iv_cover);
        // Falls back to the game icon when the cover is empty. R.mipmap.img_default_9x5 is passed
        // to the loader as the placeholder.
        String cover = game.getCover();

        if (CommonUtils.isEmpty(cover)) {
            cover = game.getIcon();
        }

        activity.loadImage(iv_cover, cover, R.mipmap.img_default_9x5);
        // The listener captures the game for this position, so a tap opens the game that was bound
        // last.
        iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openGameDetail(game, v);
            }
        });

        LinearLayout ll_legion = (LinearLayout) findView(view, R.id.ll_legion);

        Legion legion = item.getLegion();
        // A missing legion hides the block with INVISIBLE, which keeps its space, so rows with and
        // without a legion keep the same height.
        ll_legion.setVisibility(legion == null ? View.INVISIBLE : View.VISIBLE);

        if (legion != null) {
            TextView textView = bindText(view, R.id.tv_legion_name, legion.getName());
            ImageLoader.getInstance().setLeftDrawable(textView, RoleResources.getLevelIcon(legion.getLevel()), 0.8f);

            bindText(view, R.id.tv_legion_name, legion.getName());

            // Labels are built with String.format, so a member count of 12 fills the member label
            // with 12.
            bindText(view, R.id.tv_guild_name, String.format("所属公会：%s", legion.getGuildName()));
            bindText(view, R.id.tv_legion_member, String.format("团员：%s", legion.getMemCount()));
        }
    }

    private void openGameDetail(Game game, View v) {
        ActivityGameDetail.start(activity, game);
    }
}
