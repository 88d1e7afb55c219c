/*
 * Shows the guild cities and returns the tapped one to the caller. The previously chosen city
 * arrives in the "data" extra and gets a checked icon on its row. The chosen name goes back under
 * the same "data" key with RESULT_OK. Cities come from the local database first and are refreshed
 * through GuildApi.loadGuildCities; no more-request is ever built.
 */
package com.fennedor.guild.ui.guild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.HolderAdapter;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.GuildCity;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

import java.util.List;

/**
 * 选择城市
 */
public class ActivityChooseGuildCity extends TitleBarActivity<GuildCity> {

    private String selectedCity;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();
        setTitleRes(R.string.city_list);

        // Load-more is turned off, matching createMoreRequest returning null; the whole list comes
        // from one request.
        listView.setLoadMoreStatus(LoadMoreStatus.DISABLE);
        selectedCity = CommonUtils.getExtra(getIntent(), "data");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GuildCity item = getItemAt(id);
        String city = item.name;
        Intent intent = new Intent();
        intent.putExtra("data", city);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    protected List<GuildCity> loadLocalItems() {
        List<GuildCity> cities = DBQuery.obtain(GuildCity.class).endSelect();
        if (CommonUtils.isNotEmpty(cities)) {
            // The "全部" entry is added at position 0 only when the database returns cities, so an
            // empty table shows no such row. Choosing it returns that literal name.
            cities.add(0, new GuildCity("全部"));
        }
        return cities;
    }

    @Override
    protected BaseListAdapter<GuildCity> createAdapter() {
        return new CityAdapter(activity);
    }

    @Override
    protected ApiResult createMoreRequest() {
        return null;
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadGuildCities();
    }

    class CityAdapter extends HolderAdapter<GuildCity> {

        public CityAdapter(BaseActivity a) {
            super(a);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_guild_city;
        }

        @Override
        protected void bindView(View view, int position) {
            GuildCity item = getItem(position);
            String city = item.name;
            bindText(view, R.id.tv_city, city);

            // Selection compares names, so the check shows on every row whose name equals the
            // incoming value, including the "全部" row when that name was passed in.
            boolean selected = CommonUtils.isAllEqual(selectedCity, city);
            findView(view, R.id.iv_check).setSelected(selected);
        }

    }

}
