/*
 * Shows gift packages in tabs and can open on the tab named by the "data" intent extra. createTabs
 * adds the regular tab first, the legion tab only when the user is not a guild admin, and the
 * guild tab last, recording their positions in legionIndex and guildIndex. initData selects the
 * tab for "guild" or "legion" from those fields and otherwise falls back to the first tab.
 */
package com.fennedor.guild.ui.me;

import android.os.Bundle;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.TabPagerAdapter;
import com.fennedor.guild.base.TabbedPagerActivity;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包 页面
 */
public class ActivityMyGiftPackage extends TabbedPagerActivity {
    /**
     * A value of -1 means no position has been recorded; legionIndex stays -1 for a guild admin.
     */
    private int guildIndex = -1, legionIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_package;
    }

    @Override
    protected int getPagerId() {
        return R.id.pager_activity_gift_package;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = (TitleBar) findView(R.id.title_bar);
        titleBar.setLeftButDefaultListener(activity);

        String page = CommonUtils.getExtra(getIntent(), "data");
        int index = 0;
        if (CommonUtils.isNotEmpty(page)) {
            if (page.equals("guild")) {
                index = guildIndex;
            } else {
                if (page.equals("legion")) {
                    index = legionIndex;
                }
            }
        }

        // Example: a guild admin asking for "legion" gets index -1 here and opens on the first
        // tab.
        if (index < 0)
            index = 0;

        viewPager.setCurrentItem(index);
    }

    @Override
    protected List<TabPagerAdapter.TabItem> createTabs() {
        List<TabPagerAdapter.TabItem> list = new ArrayList<>(3);
        list.add(new TabPagerAdapter.TabItem("普通", BaseGiftFragment.class));

        int index = 0;
        if (!RoleResources.isGuildAdmin()) {
            list.add(new TabPagerAdapter.TabItem("军团", GiftTypeThreeFragment.class));
            legionIndex = 1;
            index = 1;
        }
        list.add(new TabPagerAdapter.TabItem("公会", GiftTypeTwoFragment.class));
        // Example: a non-admin gets regular 0, legion 1 and guild 2; an admin gets regular 0 and
        // guild 1.
        guildIndex = 1 + index;
        return list;
    }

    public static void start(BaseActivity activity, String page) {
        CommonUtils.startActivity(activity, ActivityMyGiftPackage.class, page);
    }
}
