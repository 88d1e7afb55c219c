/*
 * Click listener that forwards each click and its view to onHintClick of the SearchView it was
 * created for.
 */
package com.fennedor.guild.view;

import android.view.View;

final class SearchViewClearClickListener implements View.OnClickListener {
  private final SearchView searchView;

  private SearchViewClearClickListener(SearchView searchView) {
    this.searchView = searchView;
  }

  public static View.OnClickListener create(SearchView searchView) {
    return new SearchViewClearClickListener(searchView);
  }

  @Override
  public void onClick(View view) {
    this.searchView.onHintClick(view);
  }
}
