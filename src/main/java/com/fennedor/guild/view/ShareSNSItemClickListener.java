/*
 * Click listener bound to one share item, passing that item and the clicked view to the owning
 * ShareSNSView's onItemClick.
 */
package com.fennedor.guild.view;

import android.view.View;

final class ShareSNSItemClickListener implements View.OnClickListener {
  private final ShareSNSView shareSNSView;
  /**
   * Fixed at creation, so one listener is needed per item.
   */
  private final ShareSNSView.ShareItem shareItem;

  private ShareSNSItemClickListener(ShareSNSView shareSNSView, ShareSNSView.ShareItem shareItem) {
    this.shareSNSView = shareSNSView;
    this.shareItem = shareItem;
  }

  public static View.OnClickListener create(ShareSNSView shareSNSView,
      ShareSNSView.ShareItem shareItem) {
    return new ShareSNSItemClickListener(shareSNSView, shareItem);
  }

  @Override
  public void onClick(View view) {
    this.shareSNSView.onItemClick(this.shareItem, view);
  }
}
