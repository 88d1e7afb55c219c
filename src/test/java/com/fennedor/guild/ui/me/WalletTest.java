/*
 * Exercises the wallet screens with Robolectric against the test server: the balance cards, buying
 * coins through the payment screen, custom charge amounts, a candidate's income and cash
 * application, and the bank card form. Server state is prepared with direct GuildApi calls and
 * GuildServer.markPaid, while screens are opened from the intents the previous screen recorded.
 * buyCoins and edit are package-level helpers that MeTest calls as well, so changing them affects
 * both test classes.
 */
package com.fennedor.guild.ui.me;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseEditableActivity;
import com.fennedor.guild.base.RootDialog;
import com.fennedor.guild.entity.BankInfo;
import com.fennedor.guild.entity.Charge;
import com.fennedor.guild.server.GuildServer;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The wallet, buying coins, income and cash applications, and the bank card. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** The test's own paid charge (Ping++ would tell the server): the signed-in user gets ten coins a yuan. */
    static void buyCoins(int yuan) throws Exception {
        Charge charge = new Charge();
        // The amount is in yuan; the server credits ten coins a yuan, so 6 gives 60.
        charge.setAmount(yuan);
        charge.setChannel(Charge.ALI);
        // The response's charge field holds the charge as a JSON string, so it is parsed again to
        // read the id that markPaid needs to credit the signed-in user.
        GuildServer.markPaid(new JSONObject(GuildApi.getInstance().createCharge(charge).json.optString("charge")).getString("id"));
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Types the value into the one-field editor the host opened for a result, confirms, and hands its answer back. */
    static void edit(BaseActivity host, String value) {
        // Must follow the click that opened the editor; the recorded for-result intent is consumed
        // here and is passed to receiveResult below so it matches the pending request.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        BaseEditableActivity editor = Robolectric.buildActivity(BaseEditableActivity.class, started.intent).setup().get();
        assertEquals("确定", text(editor.getWindow().getDecorView(), R.id.txt_title_right));
        ((TextView) editor.findViewById(R.id.edit_content)).setText(value);
        editor.findViewById(R.id.txt_title_right).performClick();
        // Without handing the editor's result back, the host never receives the typed value.
        shadowOf(host).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private ActivityWallet openWallet() throws Exception {
        ActivityWallet wallet = Robolectric.buildActivity(ActivityWallet.class).setup().get();
        // Child 1 of ll_container is the coin card and child 0 the income card; the coin card
        // turning visible is the sign that the wallet data has arrived.
        await(() -> ((ViewGroup) wallet.findViewById(R.id.ll_container)).getChildAt(1).getVisibility() == View.VISIBLE);
        return wallet;
    }

    /** Opens the screen the activity started last, as the system would. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Reads from the given activity's shadow, unlike MeTest.next, which reads the
        // application's, so the intent must have been started by from.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(TestSupport.launch(intent));
    }

    @Test
    public void walletShowsTheCoinsTheServerHolds() throws Exception {
        TestSupport.signIn("qq-w1", "Wen");
        buyCoins(6);
        ViewGroup cards = openWallet().findViewById(R.id.ll_container);

        // 60 coins from the 6 yuan bought above; trim ignores padding around the label.
        assertEquals("我的草莓币：60", text(cards.getChildAt(1), R.id.tv_content).trim());
        // For a user with no income, the income card's button reads 创建.
        assertEquals("创建", text(cards.getChildAt(0), R.id.tv_jump));
    }

    @Test
    public void paidChargeCreditsItsCoinsAndTheWalletShowsThem() throws Exception {
        TestSupport.signIn("qq-w2", "Wu");
        ActivityWallet wallet = openWallet();
        View coinCard = ((ViewGroup) wallet.findViewById(R.id.ll_container)).getChildAt(1);
        coinCard.findViewById(R.id.tv_jump).performClick();
        ActivityChargeCoin coins = next(wallet, ActivityChargeCoin.class);
        ListView packages = coins.findViewById(R.id.listview);
        // The row view is built straight from the adapter so its value label can be clicked
        // without a layout pass.
        packages.getAdapter().getView(2, null, packages).findViewById(R.id.txt_value).performClick(); // the 600 coins / 60 yuan row
        ActivityPay pay = next(coins, ActivityPay.class);
        pay.findViewById(R.id.txt_pay_wx).performClick();

        // The payment intent only appears after the charge request returns, so the test waits for
        // it.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent payment = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The test's own call: Ping++ tells the server the charge is paid and answers the app "success".
        GuildServer.markPaid(new JSONObject(payment.getStringExtra("charge")).getString("id"));
        // ActivityPay must answer this result with the charge_success toast and by finishing both
        // it and the package screen.
        shadowOf(pay).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));

        assertEquals(app.getString(R.string.charge_success), ShadowToast.getTextOfLatestToast());
        // The coin card of the still-open wallet refreshes to 600, the ten coins a yuan for 60
        // yuan.
        await(() -> text(coinCard, R.id.tv_content).contains("600"));
        assertTrue(pay.isFinishing() && coins.isFinishing());
    }

    @Test
    public void customAmountMustBeGivenAndAboveZeroThenBuysTenCoinsAYuan() throws Exception {
        TestSupport.signIn("qq-w2c", "Wa");
        ActivityChargeCoin coins = Robolectric.buildActivity(ActivityChargeCoin.class).setup().get();
        TextView amount = coins.findViewById(R.id.et_content);
        View pay = coins.findViewById(R.id.tv_go_to_pay);

        // Nothing typed yet: the empty amount is refused first.
        pay.performClick();
        assertEquals(app.getString(R.string.pls_input_charge_value), ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        pay.performClick();
        assertEquals(app.getString(R.string.charge_value_must_more_than_0), ShadowToast.getTextOfLatestToast());
        amount.setText("12");
        pay.performClick();
        // 12 yuan becomes a ChargeItem of 120 coins and price 12 in the started intent's charge
        // extra; the pay screen itself is not opened.
        ActivityChargeCoin.ChargeItem item = shadowOf(coins).getNextStartedActivity().getParcelableExtra("charge");
        assertEquals(120, item.coins);
        assertEquals(12, item.price);
    }

    /** A candidate (seed user 小雪) whose fan sent her gifts worth 1000 coins: her share is 500. */
    private ActivityMyIncome openIncomeOfACandidate() throws Exception {
        // The fan buys 100 yuan, 1000 coins, and spends them on the gift to candidate 1.
        TestSupport.signIn("qq-fan", "Fan");
        buyCoins(100);
        assertTrue(GuildApi.getInstance().sendCandidateGift("1", "{\"1\":2}").isSuccess());
        // Signed in as the candidate, the wallet loads her income: half of the 1000 coins of
        // gifts, 500, is withdrawable.
        TestSupport.signIn("qq-xue", "小雪");
        ActivityWallet wallet = openWallet();
        View incomeCard = ((ViewGroup) wallet.findViewById(R.id.ll_container)).getChildAt(0);
        assertEquals("可提现：500", text(incomeCard, R.id.tv_content).trim());
        incomeCard.findViewById(R.id.tv_jump).performClick();
        return next(wallet, ActivityMyIncome.class);
    }

    @Test
    public void incomeShowsWhatCanBeWithdrawnAndEnablesTheApplication() throws Exception {
        ActivityMyIncome income = openIncomeOfACandidate();
        View apply = income.findViewById(R.id.tv_jump);

        // The apply button becomes enabled once the income arrives, so the labels are read only
        // after that.
        await(apply::isEnabled);
        assertEquals("可提现：500(元)", ((TextView) income.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("累计收入: 500(元)", ((TextView) income.findViewById(R.id.tv_total_income)).getText().toString());
    }

    @Test
    public void applyingForCashAddsTheApplicationToTheIncomeList() throws Exception {
        ActivityMyIncome income = openIncomeOfACandidate();
        BankInfo card = new BankInfo();
        card.setCardName("小雪");
        card.setCardCode("6222000011112222");
        card.setCardAddress("上海分行");
        // The card is saved through the API first, because the confirmation screen shows its code
        // in row 1.
        assertTrue(GuildApi.getInstance().editBankInfo(card).isSuccess());
        View apply = income.findViewById(R.id.tv_jump);
        await(apply::isEnabled);
        apply.performClick();
        ActivityApplyConfirm confirm = next(income, ActivityApplyConfirm.class);
        ViewGroup rows = confirm.findViewById(R.id.ll_container);
        await(() -> rows.getChildCount() == 3 && text(rows.getChildAt(1), R.id.txt_content).equals("6222000011112222"));

        confirm.findViewById(R.id.tv_ok).performClick();
        // tv_ok shows a RootDialog; draining the main looper attaches it so it can be found by its
        // class-name tag.
        ShadowLooper.idleMainLooper();
        RootDialog dialog = (RootDialog) confirm.getSupportFragmentManager().findFragmentByTag(RootDialog.class.getName());
        dialog.getView().findViewById(R.id.txt_ok).performClick();

        await(() -> app.getString(R.string.apply_success_pls_wait_cash).equals(ShadowToast.getTextOfLatestToast()));
        ListView list = income.findViewById(R.id.listview);
        // The wrapped adapter excludes headers, so a count of 1 means exactly one application.
        await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // With one data row, position 2 of the full list being that row means two header views sit
        // above it.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("提现:500（元）", text(row, R.id.tv_income));
        assertEquals(app.getString(R.string.already_apply), text(row, R.id.tv_status));
        // A pending application leaves the apply button disabled.
        assertFalse(apply.isEnabled());
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        CandidateIncomeDetail detail = next(income, CandidateIncomeDetail.class);
        assertEquals("礼物收入: 500(元)", text(detail.getWindow().getDecorView(), R.id.tv_gift_income));
    }

    @Test
    public void bankCardIsCheckedThenSavedOnTheServer() throws Exception {
        TestSupport.signIn("qq-w5", "Kai");
        ActivityWallet wallet = openWallet();
        wallet.findViewById(R.id.txt_title_right).performClick();
        ActivityCardInfo cardInfo = next(wallet, ActivityCardInfo.class);
        ViewGroup rows = cardInfo.findViewById(R.id.ll_container);
        // Three rows: name, code and address, in the same order as the values array below.
        TestSupport.awaitLoaded(cardInfo);
        await(() -> rows.getChildCount() == 3);

        cardInfo.findViewById(R.id.txt_title_right).performClick();
        // Saving the still-empty card is refused with the card-name message.
        assertEquals(app.getString(R.string.card_name_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        String[] values = {"Kai", "6222000033334444", "北京分行"};
        for (int i = 0; i < 3; i++) {
            // Each row opens the one-field editor for a result and edit answers it, so the rows
            // are filled strictly one at a time.
            rows.getChildAt(i).performClick();
            edit(cardInfo, values[i]);
        }
        assertEquals("6222000033334444", text(rows.getChildAt(1), R.id.txt_content));
        cardInfo.findViewById(R.id.txt_title_right).performClick();

        await(() -> app.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast()));
        // Read back from the server, proving all three fields were sent and not only shown.
        BankInfo saved = (BankInfo) GuildApi.getInstance().loadBankInfo().data;
        assertEquals("Kai", saved.getCardName());
        assertEquals("6222000033334444", saved.getCardCode());
        assertEquals("北京分行", saved.getCardAddress());
    }
}
