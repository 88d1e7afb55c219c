/*
 * Shows a paging banner from a subclass-supplied looping adapter, with optional indicator dots and
 * an optional auto-play timer. The constructor inflates the layout, makes this view the pager's
 * page listener and sets the height from the config. setData replaces the items, rebuilds one dot
 * per item and restarts the timer. Selected pages are mapped back to an item index to select the
 * matching dot, and execute stops the timer.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseLoopPagerAdapter;
import com.fennedor.guild.json.VoidCallback;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.PollingTimer;
import com.fennedor.guild.util.ViewUtils;

import java.util.List;

public abstract class BannerView<T> extends RelativeLayout implements ViewPager.OnPageChangeListener, VoidCallback {

  private boolean showIndicator;

  private int indicatorRes;

  /**
   * Null when showIndicator is false, so every use is guarded by that flag or a null check.
   */
  public LinearLayout indicatorContainer;

  ViewPager pager;

  private BaseLoopPagerAdapter<T> adapter;

  private PollingTimer autoPlayTask;

  private BannerConfig config;

  public BannerView(Context context, BannerConfig bannerConfig) {
    super(context);
    init(bannerConfig);
  }

  private void init(BannerConfig bannerConfig) {
    config = bannerConfig;
    this.showIndicator = bannerConfig.showIndicator;
    this.indicatorRes = bannerConfig.indicatorDrawable;
    int indicatorGravity = bannerConfig.indicatorGravity;
    int bannerHeight = bannerConfig.bannerHeight;
    inflate(getContext(), R.layout.view_banner_pager, this);
    if (showIndicator) {
      indicatorContainer = (LinearLayout) ViewUtils.findView(this, R.id.container_indicator);
      // Gravity codes 0, 1 and 2 mean left, center and right; any other value leaves the
      // container's own gravity.
      if (indicatorGravity == 0) {
        indicatorContainer.setGravity(Gravity.LEFT);
      } else if (indicatorGravity == 1) {
        indicatorContainer.setGravity(Gravity.CENTER);
      } else if (indicatorGravity == 2) {
        indicatorContainer.setGravity(Gravity.RIGHT);
      }
    }
    pager = (ViewPager) ViewUtils.findView(this, R.id.pager);
    pager.addOnPageChangeListener(this);
    // getAdapter runs inside the constructor, before subclass field initializers, so it must not
    // rely on subclass fields.
    pager.setAdapter(adapter = getAdapter());
    // The height comes from bannerHeight, which defaults to half the screen width, and the
    // width is MATCH_PARENT. AbsListView params suit use as a list header.
    setLayoutParams(new AbsListView.LayoutParams(-1, bannerHeight));
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  public void setData(List<T> images) {
    if (indicatorContainer != null) indicatorContainer.removeAllViews();
    adapter.setItems(images);
    // The previous timer is cancelled before any new one is made.
    if (autoPlayTask != null) autoPlayTask.cancel();
    // Auto-play starts only inside this branch, so besides autoPlay it also needs showIndicator
    // and a non-empty list.
    if (showIndicator && !CommonUtils.isEmpty(images)) {
      int size = images.size();
      int indicatorMargin = DisplayUtils.dpToPxCeil(3.0f);
      for (int i = 0; i < size; i++) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(indicatorRes);
        if (i == 0) imageView.setSelected(true);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = indicatorMargin;
        params.rightMargin = indicatorMargin;
        indicatorContainer.addView(imageView, params);
      }
      // start auto play
      if (size > 1 && config.autoPlay) {
        // Integer.MAX_VALUE is the total time and autoPlayInterval the poll period, so each poll
        // advances one page.
        autoPlayTask = new BannerAutoPlayTask(this, Integer.MAX_VALUE, config.autoPlayInterval);
        autoPlayTask.start();
      }
    }
  }

  @Override public void onPageSelected(int position) {
    if (showIndicator) {
      // The adapter maps the pager position to an item index; with three dots and a mapped index
      // of 2, only the third dot ends up selected.
      position = adapter.getRealPosition(position);
      for (int i = indicatorContainer.getChildCount() - 1; i >= 0; i--) {
        indicatorContainer.getChildAt(i).setSelected(i == position);
      }
    }
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  /**
   * Stops auto-play through the VoidCallback hook; a later setData may start a new timer.
   */
  @Override public void execute() {
    if (autoPlayTask != null) {
      autoPlayTask.cancel();
    }
  }

  public abstract BaseLoopPagerAdapter<T> getAdapter();

  /**
   * Plain settings read once by init, so change fields before passing the config to the
   * constructor.
   */
  public static class BannerConfig {
    public int indicatorDrawable = R.drawable.selector_default_pager_indicator_dot;
    public int bannerHeight = DisplayUtils.fractionOfScreenWidth(0.5f);
    public int indicatorGravity = 1;
    public boolean showIndicator = true;
    public boolean autoPlay = true;
    public int autoPlayInterval = 5000;
  }
}
