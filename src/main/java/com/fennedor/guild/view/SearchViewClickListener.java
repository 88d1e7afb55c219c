/*
 * Click listener that forwards each click and its view to onCancelClick of the SearchView it was
 * created for.
 */
package com.fennedor.guild.view;

import android.view.View;

final class SearchViewClickListener implements View.OnClickListener {
  private final SearchView searchView;

  private SearchViewClickListener(SearchView searchView) {
    this.searchView = searchView;
  }

  public static View.OnClickListener create(SearchView searchView) {
    return new SearchViewClickListener(searchView);
  }

  @Override
  public void onClick(View view) {
    this.searchView.onCancelClick(view);
  }
}
