/*
 * Fills the three-slot ranking header with RankUser entries. For each slot it loads the avatar,
 * sizes it larger in the middle slot, and adds name, popularity and an add-friend button as text
 * views. Tapping the slot opens the user's detail screen, and tapping add sends an apply request.
 * A FriendAddedEvent for a shown user sets that user's friend flag and rebinds the header.
 */
package com.fennedor.guild.ui.list;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.event.FriendAddedEvent;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.entity.RankUser;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.callback.LegionApplyManager;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.TextViewBuilder;
import com.fennedor.guild.util.session.UserSession;

public class RankUserHeader extends RankHeader<RankUser> {


  public RankUserHeader(BaseActivity activity) {
    super(activity);
  }

  // The middle slot holds the top rank and gets a larger avatar
  @Override
  protected void resizeImage(ImageView imageView, RankUser rankUser, int rankIndex) {
    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
    final int width = rankIndex == 1 ? DisplayUtils.dpToPxCeil(42) : DisplayUtils.dpToPxCeil(39);
    if (layoutParams != null && (layoutParams.width != width || layoutParams.height != width)){
      layoutParams.width= layoutParams.height = width;
      imageView.requestLayout();
    }
  }

  @Override
  protected void bindItem(LinearLayout layout, final RankUser user, int index) {
    layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openUserDetail(user, v);
      }
    });

    ImageView imageView = images[index];
    // The avatar view comes from the header's images array at the same slot index as the content
    // layout.
    activity.loadAvatar(imageView, user.getAvatar());

    TextViewBuilder builder = TextViewBuilder.create(activity)
        .setSingleLine(true).setMargins(margin);

    layout.addView(builder.setTextSize(14).setText(user.getName()).build());
    layout.addView(builder.setTextSize(12).setText("热度值："+user.getPopularValue())
        .setTopMargin(topMargin).build());

    layout.addView(builder.setTextSize(13).setText("+ 好友")
        .setTopMargin(topMargin)
        .setPaddingLeft(padding).setPaddingRight(padding)
        .setGravity(Gravity.CENTER)
        .setBackgroundRes(R.drawable.selector_capsule_h_30sp_fff_stroke_03)
        .setVisibility(UserSession.isCurrentUser(user.getId()) || user.isFriend() ? View.INVISIBLE : View.VISIBLE)
        .setClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            addFriend(user, view);
          }
        }).build());
  }

  private void addFriend(RankUser user, View view) {
    // No callback is passed here; within this class, the friend flag changes only in onEvent.
    LegionApplyManager.getInstance().apply(user, activity);
  }


  void openUserDetail(RankUser user, View v) {
    ActivityUserDetail.start(activity, user);
  }

  @Override
  public void onEvent(Object event) {
    if (event instanceof FriendAddedEvent){
      User user = ((FriendAddedEvent) event).user;

      // Returns early on null or empty items or a missing user.
      if (!CommonUtils.isNotEmpty(items) || user == null) return;

      for (RankUser td : items) {
        // Items may contain nulls because setItems pads the list to three slots.
        if (td == null) continue;
        if (CommonUtils.isAllEqual(td.getId(), user.getId())) {
          td.setFriend(true);
          // notifyChanged rebinds without swapping again, so the slots keep their current order
          // while the add button hides.
          notifyChanged();
          return;
        }
      }
    }
  }
}
