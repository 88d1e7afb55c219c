/*
 * Timer that moves the owning banner's pager forward by one page on each tick.
 */
package com.fennedor.guild.view;

import com.fennedor.guild.util.PollingTimer;

/**
 * 实现自动轮播的计时器
 */
class BannerAutoPlayTask extends PollingTimer {
  final BannerView banner;

  BannerAutoPlayTask(BannerView banner, int totalTime, int poll) {
    super(totalTime, poll);
    this.banner = banner;
  }

  @Override
  public void onTick(long time) {
    // Reads and writes the package-private pager field of BannerView directly.
    banner.pager.setCurrentItem(banner.pager.getCurrentItem() + 1);
  }

  @Override public void onFinish() {

  }
}
