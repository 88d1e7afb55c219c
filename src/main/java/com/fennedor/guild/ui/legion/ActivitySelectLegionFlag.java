/*
 * Shows legion flag images and returns the tapped one to the caller. start opens this screen for a
 * result with request code 2052. A tap puts the flag in the "data" extra, sets RESULT_OK and
 * finishes, which matches what ActivityManageLegion reads back. Local items come from a database
 * query capped at 9 flags. Network pages start from "0" and then anchor on the last flag's id.
 */
package com.fennedor.guild.ui.legion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.HolderAdapter;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.LegionFlag;
import com.fennedor.guild.util.ImageViews;

import java.util.List;

//选择公会旗帜

public class ActivitySelectLegionFlag extends TitleBarActivity<LegionFlag> {

    public static void start(BaseActivity activity) {
        // The caller's onActivityResult must match 2052 to receive the flag.
        activity.openActivityForResult(ActivitySelectLegionFlag.class, 2052);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        hideDivider();
        setTitleRes(R.string.select_legion_flag);
        showBackButton();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The flag is looked up by the row id argument and returned under the "data" key.
        data.putExtra("data", getItemAt(id));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected List<LegionFlag> loadLocalItems() {
        // At most 9 stored flags are shown before the network load.
        return DBQuery.obtain(LegionFlag.class).limit(9).endSelect();
    }

    @Override
    protected BaseListAdapter<LegionFlag> createAdapter() {
        return new LegionFlagAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadLegionFlags("0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        return GuildApi.getInstance().loadLegionFlags(adapter.getLastItem().getId());
    }

    private static class LegionFlagAdapter extends HolderAdapter<LegionFlag> {

        public LegionFlagAdapter(BaseActivity activity) {
            super(activity);
        }

        @Override
        public View inflateItem(int position, ViewGroup parent) {
            // Each row is an image view built in code with a 1.8 ratio, with no layout file.
            return ImageViews.createRatioImageView(activity, 1.8f);
        }

        @Override
        protected void bindView(View view, int position) {
            LegionFlag item = getItem(position);
            ImageView imageView = (ImageView) view;
            // img_default_9x5 is the placeholder passed to loadImage.
            activity.loadImage(imageView, item.getUrl(), R.mipmap.img_default_9x5);
        }
    }
}
