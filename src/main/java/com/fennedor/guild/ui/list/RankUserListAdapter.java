/*
 * Binds RankUser items into ranking rows with rank, avatar, name, popularity value and an
 * add-friend button. Tapping the avatar opens the user's detail screen. Tapping add sends an apply
 * request through LegionApplyManager with a per-row callback; on a successful result the item is
 * marked as a friend and the adapter rebinds so the button becomes invisible.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.RankUser;
import com.fennedor.guild.json.DataCallback;
import com.fennedor.guild.ui.callback.LegionApplyManager;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;

public class RankUserListAdapter extends BaseListAdapter<RankUser> {

  public RankUserListAdapter(BaseActivity activity) {
    super(activity);
  }

  @Override protected int getItemLayoutId(int i) {
    return R.layout.item_fragment_rank_user;
  }

  @Override protected void bindView(View view, int pos) {
    final RankUser item = getItem(pos);
    // Rank text is the position plus four; position 3 shows "7".
    bindText(view, R.id.tv_rank, ""+(pos + 4));

    ImageView imageView = findView(view, R.id.img_avatar);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openUserDetail(item, v);
      }
    });
    activity.loadAvatar(imageView, item.getAvatar());

    bindText(view, R.id.txt_name, item.getName());

    bindText(view, R.id.txt_desc, String.format("热度值：%s", item.getPopularValue()));
    TextView handle = findView(view, R.id.txt_add);

    // The add button is hidden for the signed-in user's own entry and for existing friends;
    // INVISIBLE keeps the row layout fixed.
    handle.setVisibility(UserSession.isCurrentUser(item.getId()) ||item.isFriend() ? View.INVISIBLE : View.VISIBLE);
    // The callback captures this bind's item, so the result updates the user who was tapped even
    // if the row view is later reused.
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

  private void openUserDetail(RankUser item, View v) {
    ActivityUserDetail.start(activity, item);
  }

  private void handleAddFriend(RankUser item, ApiResult result) {
    // Only a successful result flips the flag; the rebind from notifyDataSetChanged then hides the
    // button via the visibility rule above.
    if (CommonUtils.isSuccess(result)) {
      item.setFriend(true);
      notifyDataSetChanged();
    }
  }

  private void applyForFriend(RankUser item, DataCallback callback, View v) {
    // The callback passed here is the one that routes the result to handleAddFriend.
    LegionApplyManager.getInstance().apply(item, activity, callback);
  }

}
