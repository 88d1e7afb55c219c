/*
 * Click listener that forwards each click and its view to onCloseClick of the ShareSNSView it was
 * created for.
 */
package com.fennedor.guild.view;

import android.view.View;

final class ShareSNSClickListener implements View.OnClickListener {
  private final ShareSNSView shareSNSView;

  private ShareSNSClickListener(ShareSNSView shareSNSView) {
    this.shareSNSView = shareSNSView;
  }

  public static View.OnClickListener create(ShareSNSView shareSNSView) {
    return new ShareSNSClickListener(shareSNSView);
  }

  @Override
  public void onClick(View view) {
    this.shareSNSView.onCloseClick(view);
  }
}
