/*
 * List adapter that fills an item_game row for each Game with its icon (using a rounded-square
 * placeholder), its name, a labelled download count and a formatted file size.
 */
package com.fennedor.guild.ui.game;

import android.view.View;
import android.widget.ImageView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.util.CommonUtils;

public class GameListAdapter extends BaseListAdapter<Game> {
    public GameListAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void bindView(View view, int position) {
        Game item = getItem(position);
        ImageView imageView = (ImageView)findView(view, R.id.iv_game_icon);
        activity.loadImage(imageView , item.getIcon(), R.mipmap.img_default_square_corner);
        bindText(view, R.id.tv_game_name, item.getName());
        // The label is joined to the raw count, so a count of 120 shows as "下载量：120".
        bindText(view, R.id.tv_download_count, "下载量：" + item.getDownloadCount());
        bindText(view, R.id.tv_size, "大小：" + CommonUtils.formatFileSize((long) item.getSize()));
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_game;
    }
}
