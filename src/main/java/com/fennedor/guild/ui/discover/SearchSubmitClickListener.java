/*
 * Click handler that forwards the clicked view to the search screen's onBackClicked; it holds only
 * the screen, so it carries no per-item data and fits any view.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class SearchSubmitClickListener implements View.OnClickListener {
    private final ActivitySearch search;

    private SearchSubmitClickListener(ActivitySearch search){

        this.search = search;
    }

    public static View.OnClickListener create(ActivitySearch search) {
        return new SearchSubmitClickListener(search);
    }

    @Override
    public void onClick(View view) {

        search.onBackClicked(view);
    }
}
