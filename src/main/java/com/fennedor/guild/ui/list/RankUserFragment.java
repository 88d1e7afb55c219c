/*
 * User ranking page. It loads the rank through GuildApi.loadUserRank, shows the top three in a
 * RankUserHeader and the rest in a RankUserListAdapter, and adds a RankUserFooter for the current
 * user's own rank. When a refresh returns more than three items, the own-rank info in the response
 * JSON is turned into the footer's data and posted to the main thread.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.RankUser;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.rx.RxHelper;

import org.json.JSONObject;

public class RankUserFragment extends HeaderListFragment<RankUser> {

    private RankUserFooter footer;

    void bindFooter(RankUser user, int position) {
        footer.bindUser(user, position);
    }

    @Override
    protected void initListeners() {
        // The footer is created and attached here, before any refresh can call bindFooter.
        footer = new RankUserFooter(activity);
        listView.addFooterView(footer.getRootView());
    }

    @Override
    protected BaseListAdapter<RankUser> createAdapter() {
        return new RankUserListAdapter(activity);
    }

    @Override
    protected ApiResult requestRefresh() {
        return GuildApi.getInstance().loadUserRank();
    }

    /**
     * Runs only when more than three items arrived, so smaller results leave the footer as it was.
     */
    @Override
    protected void onLargeDataLoaded(ApiResult result, int dataSize) {
        JSONObject ownUserInfo = result.json.optJSONObject("own_user_info");
        RankUser user = null;
        int position = 0;
        if (ownUserInfo != null) {
            position = ownUserInfo.optInt("user_pos");
            // A user is built only when the own rank lies beyond the loaded list. With 20 items
            // and user_pos 35, the footer gets that user at 35. With user_pos 7, it gets a null
            // user and 7, and a missing user_pos gives position 0.
            if (position > dataSize) {
                user = new RankUser(ownUserInfo);
            }
        }
        RxHelper.runOnMainThread(RankUserFooterTask.create(this, user, position));
    }

    @Override
    protected RankHeader<RankUser> requestMore() {
        return new RankUserHeader(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityUserDetail.start(activity, getItemAt(id));
    }
}
