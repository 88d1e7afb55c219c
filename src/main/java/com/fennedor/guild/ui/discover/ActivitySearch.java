/*
 * Search screen with three tabs (公会, 军团, 游戏), each holding a list fragment. Text in the search box
 * is debounced by 300 ms and delivered on the main thread to onTextChanged. That method toggles
 * the clear button and forwards the query to every fragment registered as a SearchTextListener.
 * Fragments register when the pager adapter reports that it instantiated them.
 */
package com.fennedor.guild.ui.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseFragment;
import com.fennedor.guild.base.TabPagerAdapter;
import com.fennedor.guild.base.TabbedPagerActivity;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.NetworkUtils;
import com.fennedor.guild.util.rx.TextChanges;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivitySearch extends TabbedPagerActivity {

    private ImageButton clearButton;
    private EditText searchEdit;

    /**
     * Filled by onItemSelected as the pager creates fragments, and read on every debounced text
     * change.
     */
    private List<SearchTextListener> searchListeners = new ArrayList<>(3);

    void clearSearch(View view) {
        searchEdit.setText(null);
    }

    /**
     * Reached through the adapter's instantiation listener. Fragments that do not implement
     * SearchTextListener are not registered.
     */
    void onItemSelected(BaseFragment fragment, int position) {
        if (fragment instanceof SearchTextListener) {
            searchListeners.add((SearchTextListener) fragment);
        }
    }

    void onTextChanged(CharSequence text) {
        // Null text is treated as an empty query, which hides the clear button.
        String query = text == null ? "" : text.toString();
        clearButton.setVisibility(CommonUtils.isEmpty(query) ? View.INVISIBLE : View.VISIBLE);
        // While offline, a default toast is shown and no fragment gets the query, though the clear
        // button is still updated.
        if (!NetworkUtils.isOfflineWithDefaultToast()) {
            for (SearchTextListener l : searchListeners) {
                l.onQueryChanged(query);
            }
        }
    }

    void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        findViewAndClick(R.id.but_back, SearchSubmitClickListener.create(this));
        searchEdit = findView(R.id.edit_search);
        clearButton = findViewAndClick(R.id.but_close, SearchClickListener2.create(this));
        // With three tabs, a limit of 2 keeps the other two pages alive from any page, so every
        // registered fragment stays in place to get queries.
        viewPager.setOffscreenPageLimit(2);
        // Typing "abc" within 300 ms produces a single onTextChanged call with "abc" instead of
        // three calls.
        TextChanges.observeText(searchEdit)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SearchTextAction.create(this));
    }

    @Override
    protected void onAdapterReady(TabPagerAdapter adapter) {
        adapter.addInstantiationListener(SearchItemSelectedListener.create(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected List<TabPagerAdapter.TabItem> createTabs() {
        List<TabPagerAdapter.TabItem> items = new ArrayList<>(3);
        items.add(new TabPagerAdapter.TabItem("公会", GuildListFragment.class));
        items.add(new TabPagerAdapter.TabItem("军团", LegionListFragment.class));
        items.add(new TabPagerAdapter.TabItem("游戏", GameListFragment.class));
        return items;
    }

    @Override
    protected int getPagerId() {
        return R.id.pager_activity_search;
    }

    public interface SearchTextListener {
        void onQueryChanged(String query);
    }
}
