/*
 * Fills the ranked game header cells: each cell gets a sized icon, a name, a download count and a
 * button. The button reads "launch" or "detail" depending on whether the game's package is
 * installed. Clicking the cell opens the game's detail screen. The button click goes through
 * GameLaunchClickListener back to launchOrDetail, which either starts the installed app or falls
 * back to the detail screen.
 */
package com.fennedor.guild.ui.list;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.util.AppPackageManager;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.TextViewBuilder;

public class GameListAdapter extends RankHeader<Game> {

	public GameListAdapter(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void resizeImage(ImageView image, Game item, int position) {
		ViewGroup.LayoutParams params = image.getLayoutParams();
		image.setBackgroundResource(R.drawable.shape_bg_corner_5dp_000_padding_1px);
		// Position 1 gets the full 42dp square and every other position gets 90% of it, truncated
		// to an int; if 42dp were 126px, the other icons would be (int) 113.4 = 113px.
		int wh = (int) ((position == 1 ? 1 : 0.9) * DisplayUtils.dpToPxCeil(42.0F));
		// Layout is requested only when the size actually changes, and nothing is resized if the
		// view has no layout params yet.
		if (params != null && (params.width != wh || params.height != wh)) {
			params.width = wh;
			params.height = wh;
			image.requestLayout();
		}
	}

	@Override
	protected void bindItem(LinearLayout holder, Game game, int position) {
		holder.setOnClickListener(GameDetailClickListener.create(this, game));
		activity.loadImage(images[position], game.getIcon(), R.mipmap.img_default_square_corner);
		TextViewBuilder builder = TextViewBuilder.create(activity).setSingleLine(true).setMargins(margin);
		holder.addView(builder.setTextSize(14).setText(game.getName()).build());
		holder.addView(builder.setTextSize(12).setText("下载量：" + game.getDownloadCount()).setTopMargin(topMargin).build());
		// The install state is read once per bind and fixed in both the button label and the
		// listener, so the two stay consistent until the row is bound again.
		boolean packageInstalled = AppPackageManager.getInstance().isPackageInstalled(game.getPackageName());
		View.OnClickListener listener = GameLaunchClickListener.create(this, packageInstalled, game);
		holder.addView(builder.setTextSize(13)
				.setTextRes(packageInstalled ? R.string.launch : R.string.detail).setTopMargin(topMargin)
				.setPaddingLeft(padding).setPaddingRight(padding).setGravity(Gravity.CENTER)
				.setBackgroundRes(R.drawable.selector_capsule_h_30sp_fff_stroke_03).setClickListener(listener)
				.build());
	}

	void openGame(Game game, View view) {
		ActivityGameDetail.start(activity, game);
	}

	/**
	 * The flag comes from bind time; if it is true, the app is launched by package name, otherwise
	 * the same detail screen as a cell click is opened.
	 */
	void launchOrDetail(boolean packageInstalled, Game item, View view) {
		if (packageInstalled) {
			AppPackageManager.getInstance().launchApp(activity, item.getPackageName());
		} else {
			ActivityGameDetail.start(activity, item);
		}
	}
}
