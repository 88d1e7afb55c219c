/*
 * A bottom tab bar that shows one fragment at a time in a given container. setup builds one
 * equal-width tab view per config, records each tab's fragment class and selects tab 0.
 * setTabSelected creates a tab's fragment the first time it is chosen, adds or shows it, hides
 * every other existing fragment in one transaction and notifies the listener. The fragment manager
 * set in setup is needed by every later selection.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fennedor.guild.base.BaseFragment;
import com.fennedor.guild.exception.TabItemCountException;
import com.fennedor.guild.json.PositionListener;
import com.fennedor.guild.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TabContainer extends LinearLayout {

  private android.support.v4.app.FragmentManager fragmentManager;
  private int containerId;

  /**
   * Starts at -1 so the first selection made by setup is never skipped as a repeat.
   */
  private int selectedIndex = -1;

  private List<TabItem> tabItems = new ArrayList<>(5);
  private PositionListener tabListener;

  public TabContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 设置指定Tab上点的显示与隐藏
   *
   * @param tabIndex 要设置的Tab的index
   * @param dotVisible 是否显示
   */
  public void setDotVisible(int tabIndex, boolean dotVisible) {
    // Children added by setup are in tab order, so the child index equals the tab index.
    TabItemView item = (TabItemView) getChildAt(tabIndex);
    item.setDotVisible(dotVisible);
  }

  public static class TabItem {
    public int index;
    public BaseFragment fragment;
    public Class<? extends BaseFragment> fragmentClass;

    public View view;

    /**
     * Marks only the tab's view selected; fragment visibility is handled in setTabSelected.
     */
    public void setSelected(boolean selected) {
      view.setSelected(selected);
    }
  }

  public void setup(android.support.v4.app.FragmentManager fragmentManager, int contentId, List<TabItemView.TabItemConfig> tabItems) {
    // An empty or absent config list throws TabItemCountException before any state is changed.
    if (CommonUtils.isEmpty(tabItems)) {
      throw new TabItemCountException();
    }

    int tabCount = tabItems.size();

    this.fragmentManager = fragmentManager;
    this.containerId = contentId;

    for (int i = 0; i < tabCount; i++) {
      TabItemView.TabItemConfig itemConfig = tabItems.get(i);

      TabItemView itemView = new TabItemView(getContext(), itemConfig);

      TabItem tabItem = new TabItem();
      itemView.setOnClickListener(TabContainerClickListener.create(this, tabItem));
      tabItem.view = itemView;
      tabItem.fragmentClass = itemConfig.fragmentClass;
      tabItem.index = i;
      this.tabItems.add(tabItem);

      // Width 0, weight 1 and full height give each tab an equal share of the bar.
      addView(itemView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    setTabSelected(0);
  }

  void onTabClick(TabItem tabItem, View v) {
    setTabSelected(tabItem.index);
  }

  public void setOnTabSelectListener(PositionListener listener) {
    tabListener = listener;
  }

  /**
   * 程序化改变选中的Tab
   *
   * @param tabIndex 选中的Tab的index
   */
  public void setTabSelected(int tabIndex) {
    // Reselecting the current tab does nothing, so neither the transaction nor the listener runs.
    if (selectedIndex == tabIndex) {
      return;
    }

    int count = tabItems.size();

    android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

    for (int i = 0; i < count; i++) {
      boolean currentSelected = (tabIndex == i);
      TabItem tabItem = tabItems.get(i);
      tabItem.setSelected(currentSelected);

      BaseFragment fragment = tabItem.fragment;

      if (currentSelected) {
        // 被选中的tab
        if (fragment == null) {
          // Created lazily from the tab's class on first selection, then kept, so returning to a
          // tab reuses the same fragment.
          fragment = CommonUtils.newInstance(tabItem.fragmentClass);
          tabItem.fragment = fragment;
        }

        if (!fragment.isAdded()) {
          transaction.add(containerId, fragment);
        }

        if (fragment.isHidden()) {
          transaction.show(fragment);
        }

        if (tabListener != null) {
          // Called before the transaction is committed, so the fragment may not be visible yet
          // when the listener runs.
          tabListener.onPositionChanged(tabItem.index);
        }
      } else {
        if (fragment != null) {
          // Tabs never selected have no fragment yet and are skipped. Example: going from tab 0 to
          // tab 2 hides tab 0's fragment and leaves tab 1 untouched.
          transaction.hide(fragment);
        }
      }
    }

    selectedIndex = tabIndex;
    transaction.commit();
  }
}
