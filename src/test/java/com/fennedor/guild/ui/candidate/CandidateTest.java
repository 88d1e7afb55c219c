/*
 * Exercises the candidate screens of guild 1 from the side of a signed-in user. State is seeded
 * through GuildApi before any screen opens, and results are checked both on screen and by loading
 * them again from the server. clickInGuild joins the guild, opens its detail and clicks a view
 * there; openFirstCandidate carries on from the vote list to the top candidate. Helpers read
 * TextViews and unwrap list adapters so that row counts leave out headers and footers, and next
 * builds whatever activity the previous one started.
 */
package com.fennedor.guild.ui.candidate;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.RootDialog;
import com.fennedor.guild.entity.CandidateDetail;
import com.fennedor.guild.entity.CandidateGame;
import com.fennedor.guild.entity.CandidateGift;
import com.fennedor.guild.entity.CandidateMessage;
import com.fennedor.guild.entity.Charge;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.server.GuildServer;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.ui.guild.ActivityGuildDetail;
import com.fennedor.guild.ui.me.ActivityChargeCoin;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.player.video.ActivityVideoPlayer;

import org.json.JSONObject;

import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The guild's MM candidates, their detail, gifts (votes), messages, contributors and games. */
@RunWith(RobolectricTestRunner.class)
public class CandidateTest {

    @Before
    public void signIn() throws Exception {
        // The server has to be up before signIn can talk to it.
        TestSupport.startServer();
        TestSupport.signIn("qq-mm-fan", "Fan");
    }

    /** The next activity the given one started, built and shown. */
    private static Activity next(Activity from) throws Exception {
        // The started intent is consumed here; a null intent would make launch throw.
        return TestSupport.launch(shadowOf(from).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The rows of the activity's list (without header and footer). */
    static ListAdapter rows(View root) {
        ListAdapter adapter = ((ListView) root.findViewById(R.id.listview)).getAdapter();
        // Once headers or footers are added, ListView wraps its adapter in HeaderViewListAdapter,
        // whose counts include them; unwrapping leaves only the data rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Buys coins as the signed-in user: a charge that the test itself marks paid (60 coins). */
    private static void buyCoins() throws Exception {
        Charge charge = new Charge();
        charge.setAmount(6);
        charge.setChannel("alipay");
        // createCharge returns the charge as a JSON string under charge, and its id is what
        // GuildServer.markPaid takes.
        GuildServer.markPaid(new JSONObject(GuildApi.getInstance().createCharge(charge).json.optString("charge")).getString("id"));
    }

    /** Guild 1's detail screen for a member, once loaded; clicks the view with the given id there. */
    private static Activity clickInGuild(int id) throws Exception {
        Guild guild = new Guild();
        guild.setId("1");
        // Joining comes first, so that the user is a member when the detail screen loads.
        GuildApi.getInstance().joinGuild(guild);
        Activity detail = Robolectric.buildActivity(ActivityGuildDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityGuildDetail.class).putExtra("guild", guild)).setup().get();
        // The vote view becomes visible only after the detail has loaded, so it serves as the load
        // signal before the click.
        await(() -> detail.findViewById(R.id.txt_vote).getVisibility() == View.VISIBLE);
        detail.findViewById(id).performClick();
        // Returns the activity that the clicked view started.
        return next(detail);
    }

    /** Opens the candidate detail for the guild's first candidate the way a user does: guild detail, vote, the top slot. */
    private static Activity openFirstCandidate() throws Exception {
        Activity list = clickInGuild(R.id.txt_vote);
        // Waiting on the second slot ensures both top rows are filled before the first one is
        // checked and clicked.
        await(() -> text(list.findViewById(R.id.item_1), R.id.tv_name).equals("2. 糖糖"));
        assertEquals("1. 小雪", text(list.findViewById(R.id.item_0), R.id.tv_name));
        list.findViewById(R.id.item_0).performClick();
        return next(list);
    }

    @Test
    public void candidateListOpensDetail() throws Exception {
        Activity detail = openFirstCandidate();
        // The rank text arrives with the detail load; checking the description before it could
        // read an empty view.
        await(() -> text(detail, R.id.tv_rank).equals("总排名：1"));
        assertEquals("爱玩三国的小雪", text(detail, R.id.txt_mm_desc));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_video_play).getVisibility());
        detail.findViewById(R.id.iv_video_play).performClick();
        // The player is only checked by its intent and never launched.
        assertEquals(ActivityVideoPlayer.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftVotesWithPaidCoins() throws Exception {
        // Coins are bought before the detail opens, so the gift below can be paid for.
        buyCoins();
        Activity detail = openFirstCandidate();

        detail.findViewById(R.id.ll_send_gift).performClick();
        // The add button in the type-3 gift row picks that gift, and clicking the total then sends
        // it.
        detail.findViewById(R.id.send_gift_type_3).findViewById(R.id.txt_add).performClick();
        detail.findViewById(R.id.txt_total_coin).performClick();

        await(() -> detail.getString(R.string.vote_success).equals(ShadowToast.getTextOfLatestToast()));
        // The screen has to show the new count once the vote toast has appeared.
        await(() -> text(detail, R.id.tv_vote_count).equals("5票"));
        // Loading the candidate again from the server shows that the votes were stored, not only
        // drawn.
        assertEquals(5, ((CandidateDetail) GuildApi.getInstance().loadCandidateDetail("1").data).getCandidate().getCandidateVoteCount());
    }

    @Test
    public void giftWithoutCoinsOffersCharging() throws Exception {
        // No coins are bought here, so the user cannot pay for the gift.
        Activity detail = openFirstCandidate();

        detail.findViewById(R.id.ll_send_gift).performClick();
        detail.findViewById(R.id.send_gift_type_3).findViewById(R.id.txt_add).performClick();
        detail.findViewById(R.id.txt_total_coin).performClick();

        // The dialog is found by the tag RootDialog's class name, and await waits for the server's
        // answer to bring it up.
        await(() -> ((BaseActivity) detail).getSupportFragmentManager().findFragmentByTag(RootDialog.class.getName()) != null);
        RootDialog dialog = (RootDialog) ((BaseActivity) detail).getSupportFragmentManager().findFragmentByTag(RootDialog.class.getName());
        // Confirming the dialog should open the coin charge screen, which is checked through the
        // started intent.
        dialog.getDialog().findViewById(R.id.txt_ok).performClick();
        assertEquals(ActivityChargeCoin.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The count stays 0 because no gift went through.
        assertEquals(0, ((CandidateDetail) GuildApi.getInstance().loadCandidateDetail("1").data).getCandidate().getCandidateVoteCount());
    }

    @Test
    public void messageIsLeftOnTheBoard() throws Exception {
        Activity detail = openFirstCandidate();
        detail.findViewById(R.id.ll_leave_message).performClick();
        Activity board = next(detail);
        // Waiting for the board's first load first means the rows counted below are not those of a
        // load still in progress.
        TestSupport.awaitLoaded(board);

        ((EditText) board.findViewById(R.id.edit_content)).setText("加油小雪");
        board.findViewById(R.id.tv_send).performClick();

        // Exactly one row, because the fresh server starts with an empty board.
        await(() -> rows(board.getWindow().getDecorView()).getCount() == 1);
        assertEquals("加油小雪", ((CandidateMessage) rows(board.getWindow().getDecorView()).getItem(0)).getContent());
        // Loading the comments again through GuildApi checks that the server kept the message.
        assertEquals("加油小雪", ((List<CandidateMessage>) GuildApi.getInstance().loadCandidateComments("1", "0").data).get(0).getContent());
    }

    @Test
    public void contributorsAreRankedAndOpenTheirProfile() throws Exception {
        // A second account gives the gift, so the contributor differs from the viewer.
        TestSupport.signIn("qq-mm-giver", "Giver");
        buyCoins();
        // The gift map sent here is expected, below, to count as 5 votes for that account.
        assertTrue(GuildApi.getInstance().sendCandidateGift("1", "{\"4\":1}").isSuccess());
        // Signing back in makes the first account the viewer for the rest of the test.
        TestSupport.signIn("qq-mm-fan", "Fan");
        Activity detail = openFirstCandidate();
        ViewGroup top = detail.findViewById(R.id.ll_contribute_list);
        // The detail's contributor strip should hold only the one giver.
        await(() -> top.getChildCount() == 1);
        // This intent is consumed by the assertion below, so the next() that follows receives the
        // ranking screen and not the profile.
        top.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
        assertEquals(ActivityUserDetail.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.tv_check_all_contribute_list).performClick();
        Activity ranking = next(detail);

        await(() -> rows(ranking.getWindow().getDecorView()).getCount() == 1);
        CandidateGift row = (CandidateGift) rows(ranking.getWindow().getDecorView()).getItem(0);
        // Name and count are joined into one string so that a mismatch shows both.
        assertEquals("Giver 5", row.getUserName() + " " + row.getVoteCount());
        ListView list = ranking.findViewById(R.id.listview);
        // Clicks the first visible row as a tap would; the profile intent must then carry that
        // row's user.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent profile = shadowOf(ranking).getNextStartedActivity();
        assertEquals(ActivityUserDetail.class.getName(), profile.getComponent().getClassName());
        // The profile receives the User under the key USER, and its id has to be the ranked row's
        // user id.
        assertEquals(row.getUserId(), ((User) profile.getParcelableExtra("USER")).getId());
    }

    @Test
    public void candidatesGamesShowPerCandidate() throws Exception {
        // The games entry on the guild detail opens the candidates' games screen.
        Activity games = clickInGuild(R.id.txt_check_all_games);

        // Two tabs are expected, one for each candidate.
        await(() -> ((TabLayout) games.findViewById(R.id.tab_layout)).getTabCount() == 2);
        ViewPager pager = games.findViewById(R.id.pager_activity_mm_playing_games);
        // findViewById on the pager returns the first listview in its tree, which is taken here as
        // the first tab's page.
        await(() -> rows(pager).getCount() == 2);
        assertEquals("三国战纪", ((CandidateGame) rows(pager).getItem(0)).getName());
        ListView list = pager.findViewById(R.id.listview);
        // The adapter's own item id for position 0 is passed, as a real tap would pass it.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        assertEquals(ActivityGameDetail.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
    }
}
