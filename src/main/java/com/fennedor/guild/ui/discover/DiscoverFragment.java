/*
 * Hosts the discover tabs in a view pager, one tab for discover games and one for diaries, with a
 * single action button whose icon and click change with the selected page. On the diary page,
 * guild admins get an add button that opens publishing, and other users see no button. On any
 * other page the button searches.
 */
package com.fennedor.guild.ui.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseTabFragment;
import com.fennedor.guild.base.TabPagerAdapter;
import com.fennedor.guild.ui.callback.RoleResources;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseTabFragment {

    private ImageButton actionButton;

    @Override protected int getViewPagerId() {
        return R.id.pager_fragment_discover;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Wires search at start, before any page change has set up the button. onPageSelected
        // replaces this listener later.
        actionButton = (ImageButton) bindClick(R.id.img_search, new View.OnClickListener() {
            @Override public void onClick(View v) {
                onSearchButtonClick(v);
            }
        });
    }

    @Override protected List<TabPagerAdapter.TabItem> getTabItems() {
        List<TabPagerAdapter.TabItem> items = new ArrayList<TabPagerAdapter.TabItem>(3);
        items.add(new TabPagerAdapter.TabItem("游戏", DiscoverGameListFragment.class));
        items.add(new TabPagerAdapter.TabItem("Girl", DiaryListFragment.class));
        return items;
    }

    @Override public void onPageSelected(int position) {
        // Visibility is restored first, because visiting page 1 as a non-admin leaves the button
        // invisible.
        actionButton.setVisibility(View.VISIBLE);
        // Index 1 is the diary tab, following the order of the tabs in getTabItems.
        if (position == 1) {
            if (RoleResources.isGuildAdmin()) {
                actionButton.setImageResource(R.mipmap.img_add);
                setClickListener(actionButton, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        onPublishClick(v);
                    }
                });
            } else {
                // INVISIBLE, rather than GONE, keeps the button's space in the layout, so the
                // header does not shift.
                actionButton.setVisibility(View.INVISIBLE);
            }
        } else {
            actionButton.setImageResource(R.mipmap.img_search);
            setClickListener(actionButton, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onSearchClick(v);
                }
            });
        }
    }

    private void onSearchButtonClick(View v) {
        openSearch();
    }

    private void onPublishClick(View v) {
        openActivity(ActivityPublish.class);
    }

    private void onSearchClick(View v) {
        openSearch();
    }

    private void openSearch() {
        openActivity(ActivitySearch.class);
    }

}
