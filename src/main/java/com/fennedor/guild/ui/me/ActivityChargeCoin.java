/*
 * Lists five fixed coin packages under a header and starts ActivityPay with the tapped package.
 * The header's refreshUserInfo runs on every resume, and a CloseEvent received in onEvent finishes
 * the page. ChargeItem is Parcelable so it can be handed to the pay screen; it writes and reads
 * coins, then price.
 */
package com.fennedor.guild.ui.me;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseListWithTitleActivity;
import com.fennedor.guild.event.CloseEvent;

public class ActivityChargeCoin extends BaseListWithTitleActivity<ActivityChargeCoin.ChargeItem> {
    private ChargeCoinHeader header;

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof CloseEvent)
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from ActivityPay.
        header.refreshUserInfo();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        hideDivider();
        titleBar.setLeftButDefaultListener(activity);
        titleBar.setTitle(R.string.mm_coin_charge);
    }

    private void pay(ChargeItem item) {
        ActivityPay.start(activity, item);
    }

    @Override
    protected void initHeader() {
        header = new ChargeCoinHeader(activity);
        listView.addHeaderView(header.getRootView());
    }

    @Override
    protected BaseListAdapter<ChargeItem> createAdapter() {
        return new ChargeAdapter(activity);
    }

    public static class ChargeItem implements Parcelable {
        public int coins;
        public int price;

        public ChargeItem(int coins, int price) {
            this.coins = coins;
            this.price = price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor, which reads coins then price.
            dest.writeInt(this.coins);
            dest.writeInt(this.price);
        }

        protected ChargeItem(Parcel in) {
            this.coins = in.readInt();
            this.price = in.readInt();
        }

        /**
         * The framework uses CREATOR to rebuild items from a Parcel.
         */
        public static final Creator<ChargeItem> CREATOR = new ChargeCoinCreator();
    }

    class ChargeAdapter extends BaseListAdapter<ChargeItem> {

        public ChargeAdapter(BaseActivity activity) {
            super(activity);

            // Every package gives ten coins per unit of price, e.g. 600 coins for 60.
            items.add(new ChargeItem(60, 6));
            items.add(new ChargeItem(600, 60));
            items.add(new ChargeItem(1680, 168));
            items.add(new ChargeItem(3680, 368));
            items.add(new ChargeItem(6680, 668));
        }

        @Override
        protected int getItemLayoutId(int pos) {
            return R.layout.item_charge;
        }

        @Override
        protected void bindView(View anchorView, int pos) {
            final ChargeItem item = (ChargeItem) getItem(pos);

            // For the second package this shows "X 600" and "￥ 60"; the click listener is set on
            // the price view that bindText returns.
            bindText(anchorView, R.id.txt_coin, String.format("X %s", item.coins));
            bindText(anchorView, R.id.txt_value, String.format("￥ %s", item.price))
                    .setOnClickListener(ChargeCoinClickListener.create(this, item));
        }

        static void callPayClick(ChargeAdapter adapter, ChargeItem item, View view) {
            adapter.onPayClick(item, view);
        }

        /**
         * The adapter is an inner, non-static class so it can call the enclosing activity's
         * private pay.
         */
        void onPayClick(ChargeItem item, View view) {
            pay(item);
        }
    }
}
