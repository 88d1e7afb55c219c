/*
 * Click handler that forwards the clicked view to the search screen's clearSearch; it keeps only
 * the screen reference and no per-item data.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class SearchClickListener2 implements View.OnClickListener {
    private final ActivitySearch search;

    private SearchClickListener2(ActivitySearch search){

        this.search = search;
    }

    public static View.OnClickListener create(ActivitySearch search) {
        return new SearchClickListener2(search);
    }

    @Override
    public void onClick(View view) {

        search.clearSearch(view);
    }
}
