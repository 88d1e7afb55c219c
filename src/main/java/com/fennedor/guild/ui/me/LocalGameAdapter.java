/*
 * Fills the alphabet-indexed list of local games with an icon, name, download count, size and one
 * action button. The button reads launch or install from the item's install flag. Its
 * LocalGameClickListener calls back into installOrOpen with the item and game captured at bind
 * time.
 */
package com.fennedor.guild.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.feximin.downloader.Peanut;
import com.fennedor.guild.R;
import com.fennedor.guild.base.AlphaIndexAdapter;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.LocalGame;
import com.fennedor.guild.util.AppPackageManager;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DownloadHelper;

public class LocalGameAdapter extends AlphaIndexAdapter<LocalGame> {

    public LocalGameAdapter(final BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getItemLayoutId(final int position) {
        return R.layout.item_game_local;
    }

    @Override
    protected void bindContent(final View mainView, final int position) {
        LocalGame item = getItem(position);
        Game game = item.getGame();
        final ImageView icon = (ImageView) findView(mainView, R.id.iv_game_icon);
        bindText(mainView, R.id.tv_game_name, (CharSequence) game.getName());
        // Download count and size are shown after fixed text prefixes. The size is cast to long
        // and formatted by CommonUtils.formatFileSize.
        bindText(mainView, R.id.tv_download_count, (CharSequence) ("\u4e0b\u8f7d\u91cf\uff1a" + game.getDownloadCount()));
        bindText(mainView, R.id.tv_size, (CharSequence) ("\u5927\u5c0f\uff1a" + CommonUtils.formatFileSize((long) game.getSize())));
        // The square placeholder is shown until the icon loads.
        activity.loadImage(icon, game.getIcon(), R.mipmap.img_default_square_corner);
        TextView id = (TextView) findView(mainView, R.id.tv_launch);
        id.setText(item.isInstall() ? R.string.launch : R.string.install);
        // The install flag is read again at click time from the same LocalGame object, not from
        // the button text.
        final View.OnClickListener listener = LocalGameClickListener.create(this, item, game);
        id.setOnClickListener(listener);
    }

    void installOrOpen(final LocalGame item, final Game g, View v) {
        // If the game is installed, it is launched by package name. Otherwise, the download record
        // for the game's URL is looked up and the file it was saved to is installed.
        if (item.isInstall())
            AppPackageManager.getInstance().launchApp(activity, g.getPackageName());
        else {
            final Peanut peanut = DownloadHelper.getPeanut(g.getUrl());
            AppPackageManager.installApk(activity, peanut.getDestFile());
        }
    }
}
