/*
 * Game list for settling games into one legion, given by legionId. Each row and its operate button
 * both start settle. settle runs requestSettle on a background thread through
 * SettleGameRequestMapper and delivers the outcome on the main thread to SettleGameResultAction or
 * SettleGameErrorAction. Both paths end in onSettleResult, which marks the matching game as
 * settled, refreshes the list and dismisses the loading shown at the start. A settled game's
 * button is disabled and carries the settled label.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.ui.game.GameListAdapter;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;

public class SettleGameAdapter extends GameListAdapter {
  private String legionId;

  public SettleGameAdapter(BaseActivity activity, String legionId) {
    super(activity);
    this.legionId = legionId;
  }

  /**
   * Called off the main thread by the mapper; the upstream value is ignored.
   */
  ApiResult requestSettle(Game game, Object blank) {
    return GuildApi.getInstance().invadeLegion(legionId, game);
  }

  private void onSettleResult(ApiResult result) {
    if (CommonUtils.checkResult(result, R.string.settle_game_fail_pls_retry)) {

      Game g = (Game) result.data;
      // The result's extra carries a legion id. A result for any other legion changes nothing,
      // though loading is still dismissed.
      String legionId = (String) result.extra;

      if (CommonUtils.isAllEqual(this.legionId, legionId)) {
        // Only the first game equal to the returned one is marked, and the list is refreshed once
        // before the loop stops.
        for (Game gg : items) {

          if (gg.equals(g)) {
            gg.setSettled(true);
            notifyDataSetChanged();
            break;
          }
        }
      }
    }
    // Runs whatever the check returned, balancing the showLoading call in settle.
    activity.dismissLoading();
  }

  /**
   * Shows loading first, runs the request in the background, and delivers the result on the
   * scheduler given to observeOn(...); the subscription is tracked by the adapter.
   */
  private void settle(Game item) {
    activity.showLoading(false);
    onSubscription(RxHelper.nothingInBackground().map(SettleGameRequestMapper.create(this, item))
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(SettleGameResultAction.create(this), SettleGameErrorAction.create(this)));
  }

  /**
   * The operate button and the whole row (onItemClick below) both start the same settle request.
   */
  void onOperateClick(Game item, View current) {
    settle(item);
  }

  final void onItemClick(Game item, View current) {
    settle(item);
  }

  void forwardSettleResult(ApiResult result) {
    onSettleResult(result);
  }

  /**
   * The error itself is dropped, and null is passed to onSettleResult in place of a result.
   */
  void onSettleError(Throwable error) {
    onSettleResult(null);
  }

  @Override protected void bindView(View view, int position) {
    super.bindView(view, position);
    final Game item = getItem(position);
    findClickView(view, R.id.root, SettleGameItemClickListener.create(this, item));

    TextView operateView = (TextView) findView(view, R.id.tv_operate);
    // A settled game gets a disabled button with the settled label; unsettled ones get an enabled
    // button with the settle label.
    operateView.setEnabled(!item.isSettled());
    operateView.setText(item.isSettled() ? "已入驻" : "入驻");
    operateView.setOnClickListener(SettleGameOperateClickListener.create(this, item));
  }

  @Override protected int getItemLayoutId(int position) {
    return R.layout.item_game_legion_settle;
  }
}
