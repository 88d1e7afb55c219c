/*
 * Lets the user choose counts for four fixed gifts, each with a coin price and a ticket count, and
 * submits them as one vote for a candidate. The add and reduce buttons change a gift's count, and
 * refreshTotals then recomputes the ticket and coin sums shown in totalCoinView. Tapping that text
 * calls submitVote, which collects the positive counts, dismisses the view and runs requestVote
 * through an Rx chain. Success and error both end in handleVoteResult, which shows the outcome and
 * clears the submitting flag. setCandidateId must be called before a submit, because the request
 * is built from candidateId.
 */
package com.fennedor.guild.ui.candidate;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.AnimatedVisibilityView;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.RootDialog;
import com.fennedor.guild.entity.CandidateGift;
import com.fennedor.guild.event.CandidateGiftEvent;
import com.fennedor.guild.ui.me.ActivityChargeCoin;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.RxHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SendGiftView extends AnimatedVisibilityView {

    /**
     * Shows the running totals and also gets the submit click listener in initView.
     */
    public TextView totalCoinView;
    private List<Gift> gifts;
    /**
     * Set while a vote request is in flight; handleVoteResult clears it on every outcome.
     */
    private boolean submitting;
    /**
     * Kept so that release can unsubscribe a pending vote.
     */
    private Subscription voteSubscription;
    private String candidateId;

    public SendGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The second argument is the upstream Rx item and is ignored. For example, counts {1→1, 4→2}
     * are sent as the JSON {"1":1,"4":2}, and the key order is not fixed because the map is a
     * HashMap.
     */
    ApiResult requestVote(Map params, Object nothing) {
        return GuildApi.getInstance().sendCandidateGift(candidateId,
                new JSONObject(params).toString());
    }

    void onVoteError(Throwable e) {
        // The error itself is dropped; null takes the checkResult branch and still resets
        // submitting.
        handleVoteResult(null);
    }

    void onRechargeClick(View v) {
        getContext().startActivity(new Intent(getContext(), ActivityChargeCoin.class));
    }

    private void handleVoteResult(ApiResult api) {
        // -4: the coin balance is too low for the selected gifts
        if (api != null && api.code == -4) {
            new RootDialog.Builder()
                    .setContent("投票失败,您的草莓币不足T_T")
                    .setOkText("去充值")
                    .setOkListener(RechargeClickListener.create(this))
                    .build()
                    .show((BaseActivity) getContext());
        } else if (CommonUtils.checkResult(api, R.string.vote_fail_pls_retry)) {
            CommonUtils.showToast(R.string.vote_success);
            // On success, api.data must be a CandidateGift, which is posted on RxBus for other
            // screens.
            RxBus.getInstance().post(new CandidateGiftEvent((CandidateGift) api.data));
        }
        submitting = false;
    }

    void onVoteResponse(ApiResult api) {
        handleVoteResult(api);
    }

    void onAddClick(Gift gift, TextView tv, View v) {
        updateGiftCount(gift, tv, true);
    }

    void onReduceClick(Gift gift, TextView tv, View v) {
        updateGiftCount(gift, tv, false);
    }

    /**
     * Add has no upper bound, while reduce at zero leaves the count at zero but still refreshes
     * the label and totals.
     */
    private void updateGiftCount(Gift gift, TextView tv, boolean isUp) {
        if (isUp) {
            gift.count++;
        } else if (gift.count > 0) {
            gift.count--;
        }
        tv.setText(String.valueOf(gift.count));
        refreshTotals();
    }

    void onSubmitClick(View v) {
        submitVote();
    }

    private void submitVote() {
        if (CommonUtils.showToastIf(submitting, R.string.pls_wait)) {
            return;
        }
        // Only gifts with a positive count are sent, keyed by the gift id as a string.
        Map<String, Integer> params = new HashMap<>(gifts.size());
        for (Gift gift : gifts) {
            if (gift.count > 0) {
                params.put(String.valueOf(gift.id), gift.count);
            }
        }
        // If every count is zero, nothing is sent and the view stays open without any message.
        if (params.size() > 0) {
            dismiss();
            submitting = true;
            // The map step comes before observeOn, so only the success and error handlers are
            // moved to the main thread.
            voteSubscription = RxHelper.nothingInBackground()
                    .map(VoteRequestMapper.create(this, params))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(VoteSuccessHandler.create(this), VoteErrorHandler.create(this));
        }
    }

    static void noOp(View v) {
    }

    private void refreshTotals() {
        int totalCoin = 0;
        int totalTicket = 0;
        for (Gift g : gifts) {
            // Example: one gift 1 (500 coins, 78 tickets) plus two of gift 4 (50, 5) gives 600
            // coins and 88 tickets.
            totalCoin += (g.price * g.count);
            totalTicket += (g.ticketCount * g.count);
        }
        totalCoinView.setText(String.format("%s票，共%s草莓币", totalTicket, totalCoin));
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        // Setting a listener makes the root clickable, so its taps stop there instead of reaching
        // its parent.
        rootView.setOnClickListener(SendGiftNoOpClickListener.getInstance());

        totalCoinView = (TextView) ViewUtils.findViewWithClick(this,
                R.id.txt_total_coin,
                SubmitVoteClickListener.create(this));

        // The layout ids pair with the gifts list by index, so both must keep the same order and
        // length of four.
        int[] layouts = new int[]{
                R.id.send_gift_type_0,
                R.id.send_gift_type_1,
                R.id.send_gift_type_2,
                R.id.send_gift_type_3,
        };
        gifts = new ArrayList<>(4);
        gifts.add(new Gift(1, R.mipmap.img_vote_gift_3, 500, 78));
        gifts.add(new Gift(2, R.mipmap.img_vote_gift_2, 300, 38));
        gifts.add(new Gift(3, R.mipmap.img_vote_gift_1, 100, 12));
        gifts.add(new Gift(4, R.mipmap.img_vote_gift_0, 50, 5));

        View layout;
        ImageView iconImg;
        TextView priceTv;
        TextView ticketTv;
        TextView giftCountTv;
        TextView addTv;
        TextView reduceTv;
        for (int i = 0; i < 4; i++) {
            Gift gift = gifts.get(i);
            layout = findViewById(layouts[i]);

            iconImg = ViewUtils.findView(layout, R.id.img_gift_icon);
            imageLoader.loadResource(iconImg, gift.iconRes);

            priceTv = ViewUtils.findView(layout, R.id.txt_value);
            priceTv.setText(String.format("%s草莓币", gift.price));

            ticketTv = ViewUtils.findView(layout, R.id.txt_ticket_count);
            ticketTv.setText(String.format("含%s票", gift.ticketCount));

            giftCountTv = ViewUtils.findView(layout, R.id.txt_gift_num);

            addTv = ViewUtils.findView(layout, R.id.txt_add);
            addTv.setOnClickListener(GiftAddClickListener.create(this, gift, giftCountTv));

            reduceTv = ViewUtils.findView(layout, R.id.txt_reduce);
            reduceTv.setOnClickListener(GiftReduceClickListener.create(this, gift, giftCountTv));
        }
        refreshTotals();
    }

    @Override
    public void release() {
        RxHelper.unsubscribeIfActive(voteSubscription);
    }

    @Override
    protected int getRootLayoutResId() {
        return R.layout.view_send_gift;
    }

    public void setCandidateId(String candidateId) {
        this.candidateId = candidateId;
    }

    public static class Gift {

        public int id;
        public int iconRes;
        public int price;
        public int ticketCount;
        /**
         * Starts at zero; the add and reduce listeners of the row change this shared object in
         * place.
         */
        public int count = 0;

        public Gift(int id, int iconRes, int price, int ticketCount) {
            this.id = id;
            this.iconRes = iconRes;
            this.price = price;
            this.ticketCount = ticketCount;
        }
    }
}
