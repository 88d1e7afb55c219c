/*
 * A share panel that shows one equal-width button per share channel and closes on cancel. initView
 * inflates the root layout, creates the item list, fills it through addDefaultItems and then
 * inflates one item view per entry into the horizontal container. Subclasses may override
 * addDefaultItems to change the channels before any views are built. Item clicks pass the item's
 * channel to onChannelSelected, and the cancel text calls dismiss.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.AnimatedVisibilityView;
import com.fennedor.guild.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareSNSView extends AnimatedVisibilityView {
  /**
   * Filled once during initView; changes made after that do not add or remove item views.
   */
  protected List<ShareItem> shareItems;

  private LinearLayout itemContainer;

  public ShareSNSView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * One share target: its channel, the icon resource and the label shown under the icon.
   */
  public static class ShareItem {
    public enum ShareChannel {
      WEIBO, WEIXIN, CIRCLE, QQ, QZONE
    }

    public ShareChannel channel;
    public int iconResId;
    public String label;

    public ShareItem(ShareChannel channel, int iconResId, String label) {
      this.channel = channel;
      this.iconResId = iconResId;
      this.label = label;
    }
  }

  @Override protected int getRootLayoutResId() {
    return R.layout.view_share_sns;
  }

  protected int getItemLayoutResId() {
    return R.layout.item_view_share_sns;
  }

  @Override protected void initView(AttributeSet attrs) {
    super.initView(attrs);

    itemContainer = (LinearLayout) ViewUtils.findView(this, R.id.container_sns_item);
    ViewUtils.findViewWithClick(this, R.id.txt_cancel, ShareSNSClickListener.create(this));

    // The list must exist before addDefaultItems adds to it, and must be filled before
    // addItemViews reads it.
    shareItems = new ArrayList<>();

    addDefaultItems();

    addItemViews();
  }

  /**
   * The five defaults are added in display order, left to right.
   */
  protected void addDefaultItems() {
    shareItems.add(new ShareItem(ShareItem.ShareChannel.WEIBO, R.mipmap.img_share_sns_weibo, "微博"));
    shareItems.add(new ShareItem(ShareItem.ShareChannel.WEIXIN, R.mipmap.img_share_sns_wx, "微信"));
    shareItems.add(new ShareItem(ShareItem.ShareChannel.CIRCLE, R.mipmap.img_share_sns_circle, "朋友圈"));
    shareItems.add(new ShareItem(ShareItem.ShareChannel.QQ, R.mipmap.img_share_sns_qq, "QQ"));
    shareItems.add(new ShareItem(ShareItem.ShareChannel.QZONE, R.mipmap.img_share_sns_qzone, "QQ空间"));
  }

  final void onItemClick(ShareItem item, View view) {
    onChannelSelected(item.channel);
  }

  void onCloseClick(View view) {
    dismiss();
  }

  private void onChannelSelected(ShareItem.ShareChannel channel) {
  }

  private void addItemViews() {
    for (ShareItem item : shareItems) {
      // Inflated against this view without attaching it, so the item is only added to the item
      // container below with its own params.
      View itemView = layoutInflater.inflate(R.layout.item_view_share_sns, this, false);
      ImageView icon = (ImageView) ViewUtils.findView(itemView, R.id.img);
      TextView label = (TextView) ViewUtils.findView(itemView, R.id.txt);

      icon.setImageResource(item.iconResId);
      label.setText(item.label);

      // Each listener is bound to its own item, so a click reports that item's channel.
      itemView.setOnClickListener(ShareSNSItemClickListener.create(this, item));

      // Width 0 with weight 1 gives every item an equal share of the container width, e.g. five
      // items in 500px get 100px each.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.weight = 1;

      itemContainer.addView(itemView, params);
    }
  }
}
