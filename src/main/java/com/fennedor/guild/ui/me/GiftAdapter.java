/*
 * Binds each gift entry to a row showing the game's icon, the gift's name and code, a
 * launch-or-download button and a copy button. The click listeners are small classes that call
 * back into openGame, copyGiftCode or doNothing. Each carries the game or gift captured when the
 * row was bound, so a click acts on that row's data.
 */
package com.fennedor.guild.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.GameGift;
import com.fennedor.guild.entity.GameGiftDetail;
import com.fennedor.guild.util.AppPackageManager;
import com.fennedor.guild.util.ClipboardHelper;
import com.fennedor.guild.util.CommonUtils;

public class GiftAdapter extends BaseListAdapter<GameGiftDetail> {

    public GiftAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getItemLayoutId(final int position) {
        return R.layout.item_gift_pcakage;
    }

    @Override
    protected void bindView(final View view, final int position) {
        GameGiftDetail detail = getItem(position);
        GameGift gift = detail.getGift();
        Game game = detail.getGame();
        // A detail without a gift or a game returns before any view in the row is bound.
        if (gift == null)
            return;
        if (game == null)
            return;
        final ImageView icon = (ImageView) findView(view, R.id.iv_gift_icon);
        activity.loadImage(icon, game.getIcon());
        bindText(view, R.id.tv_name, (CharSequence) gift.getName());
        bindText(view, R.id.tv_gift_code, (CharSequence) gift.getCode());

        final TextView download = (TextView) findView(view, R.id.tv_download_or_check);
        // Install state is checked on every bind, so the button text matches the device each time
        // the row is redrawn.
        boolean installed = AppPackageManager.getInstance().isPackageInstalled(game.getPackageName());
        if (installed) {
            download.setText(R.string.launch);
            // The listener holds this adapter and the game, so the click can launch that game's
            // package.
            final View.OnClickListener listener = GiftOpenClickListener.create(this, game);
            download.setOnClickListener(listener);
        } else {
            download.setText(R.string.download);
            // One shared listener instance serves every row whose game is not installed.
            final View.OnClickListener listener = GiftDownloadClickListener.getInstance();
            download.setOnClickListener(listener);
        }

        final View.OnClickListener listener1 = GiftCopyClickListener.create(gift);
        findView(view, R.id.tv_copy).setOnClickListener(listener1);
    }

    static void doNothing(final View view) {

    }

    /**
     * An instance method because launching needs this adapter's activity.
     */
    void openGame(final Game g, final View v) {
        AppPackageManager.getInstance().launchApp(activity, g.getPackageName());
    }

    static void copyGiftCode(final GameGift g, final View v) {
        // Copies the code under the clip label gift_code, then confirms with a toast.
        ClipboardHelper.getInstance().copyText("gift_code", g.getCode());
        CommonUtils.showToast(R.string.copy_to_clipboard);
    }
}
