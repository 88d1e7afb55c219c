/*
 * Binds Game items into ranking rows showing icon, rank number, name, download count and a gift
 * marker, with a detail link that opens the game's detail screen. Each row reads its Game by
 * position from the base adapter and wires its own click listener on every bind.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.ui.game.ActivityGameDetail;

public class GameListAdapter2 extends BaseListAdapter<Game> {

  public GameListAdapter2(BaseActivity activity) {
    super(activity);
  }

  @Override protected int getItemLayoutId(int i) {
    return R.layout.item_fragment_rank_game;
  }

  @Override protected void bindView(View view, int pos) {
    final Game game = getItem(pos);

    ImageView image = findView(view, R.id.img_album);
    activity.loadImage(image, game.getIcon(), R.mipmap.img_default_square_corner);

    // Displayed rank is the position plus four, so position 0 shows "4" and position 5 shows "9".
    bindText(view, R.id.tv_rank, ""+(pos + 4));
    bindText(view, R.id.txt_name, game.getName());
    bindText(view, R.id.txt_download_count,
        String.format("下载次数：%s", game.getDownloadCount()));
    View lastView = findView(view, R.id.img_gift);
    // INVISIBLE rather than GONE keeps the gift slot's space, so rows stay aligned whether or not
    // a game has a gift.
    lastView.setVisibility(game.hasGift() ? View.VISIBLE : View.INVISIBLE);

    TextView details = findView(view, R.id.txt_detail);
    // Only the detail text reacts to taps, and the listener captures this bind's game, so a
    // recycled row always opens the game it currently shows.
    details.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openGameDetail(game, v);
      }
    });
  }

  private void openGameDetail(Game game, View v) {
    ActivityGameDetail.start(activity, game);
  }

}
