/*
 * Paged list of game gifts loaded through GuildApi.loadGameGifts and filtered by giftType. A
 * refresh asks from cursor 0, and each load-more passes the id of the last loaded gift, so pages
 * continue from the end of the list. Subclasses change giftType in onPrepare.
 */
package com.fennedor.guild.ui.me;

import android.os.Bundle;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.RefreshListPage;
import com.fennedor.guild.entity.GameGiftDetail;

public class BaseGiftFragment extends RefreshListPage<GameGiftDetail> {

    /**
     * Default type 1. GiftTypeTwoFragment and GiftTypeThreeFragment switch it to 2 and 3.
     */
    protected String giftType = "1";

    @Override
    protected BaseListAdapter<GameGiftDetail> createAdapter() {
        return new GiftAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadGameGifts(giftType, "0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        // Continues after the last row: if that row holds gift id 57, the next page is requested
        // with 57 as the cursor.
        return GuildApi.getInstance().loadGameGifts(giftType, adapter.getLastItem().getGift().getId());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setDividerHidden();
    }
}
