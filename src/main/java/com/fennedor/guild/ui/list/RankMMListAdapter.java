/*
 * Binds RankMM items into ranking rows with avatar, rank, name, vote count and an add button.
 * Tapping the avatar opens the user detail screen. Tapping add sends an apply request through
 * LegionApplyManager with a callback, and on a successful result the item is marked as a friend
 * and the list rebinds so the button disappears.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.RankMM;
import com.fennedor.guild.json.DataCallback;
import com.fennedor.guild.ui.callback.LegionApplyManager;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;

public class RankMMListAdapter extends BaseListAdapter<RankMM> {

  public RankMMListAdapter(BaseActivity activity) {
    super(activity);
  }

  @Override protected int getItemLayoutId(int i) {
    return R.layout.item_fragment_rank_user;
  }

  @Override protected void bindView(View view, int pos) {
    final RankMM item = getItem(pos);

    ImageView imageView = findView(view, R.id.img_avatar);
    // The avatar itself is the tap target for opening this item's detail screen.
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openUserDetail(item, v);
      }
    });

    // Rank text is the position plus four; position 0 shows "4".
    bindText(view, R.id.tv_rank, ""+(pos + 4));

    activity.loadAvatar(imageView, item.getAvatar());

    bindText(view, R.id.txt_name, item.getName());
    bindText(view, R.id.txt_desc, "票数："+item.getVoteCount());

    TextView handle = findView(view, R.id.txt_add);
    // Already-friend items hide the add button but keep its space.
    handle.setVisibility(item.isFriend() ? View.INVISIBLE : View.VISIBLE);
    // A fresh callback is built per bind and captures this row's item, so a reply updates the item
    // that was tapped even if the row view has since been reused.
    final DataCallback callback = new DataCallback() {
      @Override public void onDataReady(ApiResult result) {
        handleAddFriend(item, result);
      }
    };
    handle.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        applyForFriend(item, callback, v);
      }
    });

  }

  private void openUserDetail(RankMM item, View v) {
    ActivityUserDetail.start(activity, item);
  }

  private void handleAddFriend(RankMM item, ApiResult result) {
    // Only a successful result sets the friend flag; notifyDataSetChanged makes bindView run again
    // so the add button turns invisible.
    if (CommonUtils.isSuccess(result)) {
      item.setFriend(true);
      notifyDataSetChanged();
    }
  }

  private void applyForFriend(RankMM item, DataCallback callback, View v) {
    // The callback is what ties the request's result back to handleAddFriend.
    LegionApplyManager.getInstance().apply(item, activity, callback);
  }
}
