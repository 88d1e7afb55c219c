/*
 * Click listener bound to one tab, passing that tab item and the clicked view to the owning
 * TabContainer's onTabClick.
 */
package com.fennedor.guild.view;

import android.view.View;

final class TabContainerClickListener implements View.OnClickListener {
  private final TabContainer tabContainer;
  /**
   * Fixed at creation, so one listener is needed per tab.
   */
  private final TabContainer.TabItem tabItem;

  private TabContainerClickListener(TabContainer tabContainer, TabContainer.TabItem tabItem) {
    this.tabContainer = tabContainer;
    this.tabItem = tabItem;
  }

  public static View.OnClickListener create(TabContainer tabContainer,
      TabContainer.TabItem tabItem) {
    return new TabContainerClickListener(tabContainer, tabItem);
  }

  @Override
  public void onClick(View view) {
    this.tabContainer.onTabClick(this.tabItem, view);
  }
}
