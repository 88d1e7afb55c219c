/*
 * Shows the current user's withdrawal history as a paged list below a header that holds wallet
 * totals and a withdraw button. Rows cached in the local database load first. A refresh request
 * starts from cursor "0". When its response carries a WalletInfo, that value is passed to the main
 * thread to fill the header. Paging continues from the id of the last loaded row. The withdraw
 * button stays disabled until wallet info arrives, and tapping it opens a confirm screen only when
 * a positive withdrawable amount is known.
 */
package com.fennedor.guild.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseRefreshListActivity;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.ApplyCash;
import com.fennedor.guild.entity.WalletInfo;
import com.fennedor.guild.event.RefreshEvent;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.SpannableBuilder;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.rx.RxHelper;

import java.util.List;

public class ActivityMyIncome extends TitleBarActivity<ApplyCash> {
    /**
     * Last wallet info shown in the header. It is null until the first refresh delivers one, and
     * openApplyConfirm checks for that.
     */
    private WalletInfo walletInfo;
    private TextView withdrawButton, totalIncomeView, contentView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleRes(R.string.my_income);
        showBackButton();
    }

    @Override
    protected List<ApplyCash> loadLocalItems() {
        // Reads at most 9 cached ApplyCash rows whose userId matches the current session user.
        return DBQuery
                .obtain(ApplyCash.class).where("userId").eq(UserSession.getCurrentUserId())
                .limit(9).endSelect();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof RefreshEvent) {
            // A RefreshEvent posted elsewhere asks the base list for a REFRESH retrieval.
            registerEvent(BaseRefreshListActivity.RetrieveType.REFRESH);
        }
    }

    @Override
    protected void initHeader() {
        View headerView = inflateView(R.layout.header_activity_my_income);

        totalIncomeView = (TextView) ViewUtils.findView(headerView,R.id.tv_total_income);
        contentView = (TextView) ViewUtils.findView(headerView,R.id.tv_content);
        withdrawButton = (TextView) ViewUtils.findViewWithClick(headerView, R.id.tv_jump, MyIncomeClickListener.create(this));
        withdrawButton.setText(R.string.apply_cash);
        // The button stays disabled until showWalletInfo sees a withdrawable amount of at least
        // 500.
        withdrawButton.setEnabled(false);

        // Two header views are added in order: the wallet summary first, then a plain label above
        // the history rows.
        listView.addHeaderView(headerView);

        TextView textView = new TextView(activity);
        textView.setTextSize(12f);
        textView.setTextColor(0xff666666);
        textView.setBackgroundColor(0xfff9f9f9);
        int verticalPadding = DisplayUtils.dpToPxCeil(6f);
        int horizontalPadding = DisplayUtils.dpToPxCeil(10f);
        textView.setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
        textView.setText(R.string.apply_history);
        listView.addHeaderView(textView);
        listView.setHeaderDividersEnabled(false);
        listView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected BaseListAdapter<ApplyCash> createAdapter() {
        return new IncomeAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        String cursor = "0";
        ApiResult request = GuildApi.getInstance().loadIncome(cursor);
        // The wallet summary comes in the extra field of the first-page response. If extra holds
        // anything else, the header keeps its previous values.
        if(request.extra instanceof  WalletInfo){
            WalletInfo walletInfo  =  (WalletInfo) request.extra;
            // the wallet info is shown on the main thread
            RxHelper.nothingOnMainThread().subscribe(MyIncomeWalletAction.create(this,walletInfo));
        }
        return request;
    }

    @Override
    protected ApiResult createMoreRequest() {
        // The paging cursor is the id of the last loaded row, so the adapter must hold at least
        // one item before a load-more request is built.
        String cursor = adapter.getLastItem().getId();
        return  GuildApi.getInstance().loadIncome(cursor);
    }

    private static class IncomeAdapter extends BaseListAdapter<ApplyCash> {

        IncomeAdapter(BaseActivity activity) {
            super(activity);
        }

        @Override
        protected void bindView(View convertView, int position) {
            ApplyCash applyCash = getItem(position);

            TextView incomeView = (TextView) findView(convertView, R.id.tv_income);
            TextView timeView = (TextView) findView(convertView, R.id.tv_time);
            TextView statusTextView = (TextView) findView(convertView, R.id.tv_status);

            int status = applyCash.getStatus(); // 2 已申请 3 已领取
            int amount = applyCash.getAmount();
            // Statuses 2 and 3 get their own labels. Any other status falls back to the apply_cash
            // text.
            switch (status){
                case 2:
                    statusTextView.setText(R.string.already_apply);
                    break;
                case 3:
                    statusTextView.setText(R.string.already_pay);
                    break;
                default:
                    statusTextView.setText(R.string.apply_cash);
                    break;
            }
            // The amount is a two-colour span: a grey label, then the amount and unit in the
            // highlight colour. For example, an amount of 120 ends in "120（元）".
            SpannableStringBuilder builder = SpannableBuilder.create()
                    .append("提现:",0xff333333)
                    .append(amount+"（元）",AppPaths.HIGHLIGHT_COLOR)
                    .build();
            incomeView.setText(builder);
            String time = CommonUtils.formatTime(applyCash.getApplyTime());
            timeView.setText(time);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_my_income;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // The row is looked up from the adapter id, not the position, and is passed on as a
        // Parcelable under "income".
        ApplyCash item = getItemAt(id);
        Bundle bundle = new Bundle();
        bundle.putParcelable("income",item);
        // Only guild admins and legion leaders get a detail screen; other roles do nothing on tap.
        if(RoleResources.isGuildAdmin()){
            CommonUtils.startActivity(activity,CandidateIncomeDetail.class,bundle);
        }else if(RoleResources.isLegionLeader()){
            CommonUtils.startActivity(activity,LegionManagerIncomeDetail.class,bundle);
        }
    }

    private void showWalletInfo(WalletInfo walletInfo){
        this.walletInfo = walletInfo;
        SpannableStringBuilder builder = SpannableBuilder.create()
                .append("可提现：",0xff333333)
                .append(walletInfo.getValidIncome()+"(元)",AppPaths.HIGHLIGHT_COLOR)
                .build();
        contentView.setText(builder);
        totalIncomeView.setText(String.format("累计收入: %s(元)",walletInfo.getTotalIncome()));

        // Threshold check: a valid income of 499 leaves the button disabled, and 500 enables it.
        withdrawButton.setEnabled(walletInfo.getValidIncome()>= 500);
    }

    /**
     * Forwards to showWalletInfo. The second argument is not used.
     */
    void onWalletInfoResult(WalletInfo walletInfo,Object vs) {
        showWalletInfo(walletInfo);
    }

    private void openApplyConfirm(){
        // Guards against a tap before wallet info has loaded, or when nothing can be withdrawn. In
        // that case the toast asks for a refresh instead of opening the confirm screen.
        if(walletInfo == null || walletInfo.getValidIncome() <= 0){
            CommonUtils.showToast(R.string.wallet_info_error_pls_refresh);
            return;
        }
        ActivityApplyConfirm.start(activity,walletInfo);
    }

    void onWithdrawClick(View v){
        openApplyConfirm();
    }
}
