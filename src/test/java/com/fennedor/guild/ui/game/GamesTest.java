/*
 * Tests the game screens under Robolectric against the server replacement, which setUp restarts
 * before every test. The server holds fixed games, looked up by ids "1", "2" and "3", whose names
 * and descriptions the assertions compare. Most tests sign in first, because downloads, my games,
 * gift packs and publishing are tied to the current user id. Screens load from the server in the
 * background, so checks wait through await before reading views. The rows and listOf helpers find
 * a fragment's list and unwrap its header adapter, so counts and items refer to data rows only.
 */
package com.fennedor.guild.ui.game;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.feximin.downloader.Downloader;
import com.feximin.neodb.core.DBQuery;
import com.feximin.downloader.WorkerRunnable;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.LocalGame;
import com.fennedor.guild.ui.me.ActivityMyGiftPackage;
import com.fennedor.guild.ui.me.GiftTypeTwoFragment;
import com.fennedor.guild.ui.discover.ActivityPublish;
import com.fennedor.guild.ui.me.ActivityMyGame;
import com.fennedor.guild.ui.me.LocalGameFragment;
import com.fennedor.guild.util.DownloadHelper;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.UserGame;
import com.fennedor.guild.util.session.UserSession;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A game's detail, its download and install, my games, my gift packs and picking a game for a post. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * Gives each test a fresh server and fresh shared app state, so the games recorded for one
     * user do not carry into the next test.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * The detail screen gets only the game's id and loads the rest from the server.
     */
    private static ActivityGameDetail openDetail(String gameId) {
        Game game = new Game();
        game.setId(gameId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGameDetail.class).putExtra("game", game);
        return Robolectric.buildActivity(ActivityGameDetail.class, intent).setup().get();
    }

    /**
     * Reads the displayed text of a TextView by id, for comparing what the screen shows.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheServersGame() throws Exception {
        ActivityGameDetail detail = openDetail("1");

        // The name appears only after the server's answer is shown, so the test waits for it
        // before checking the description and the two screenshots.
        await(() -> text(detail, R.id.txt_game_name).equals("三国战纪"));
        assertEquals("经典三国策略手游", text(detail, R.id.txt_desc));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycler_view_screen_shot)).getAdapter().getItemCount());
        // Expanding lifts the description's line limit to Integer.MAX_VALUE, while the update
        // notes stay at 3 lines.
        detail.findViewById(R.id.but_expand_desc).performClick();
        assertEquals(Integer.MAX_VALUE, ((TextView) detail.findViewById(R.id.txt_desc)).getMaxLines());
        assertEquals(3, ((TextView) detail.findViewById(R.id.txt_update_info)).getMaxLines());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void downloadOnMobileDataAsksThenRecordsTheGameAndOffersInstall() throws Exception {
        TestSupport.signIn("qq-g2", "Gao");
        ActivityGameDetail detail = openDetail("2");
        await(() -> text(detail, R.id.txt_game_name).equals("仙侠奇缘"));
        // On a phone's width the button lies within the screen once the icon has loaded and the page is laid out.
        View download = detail.findViewById(R.id.tv_download);
        // The icon's drawable and a finished layout are both needed before the button's position
        // on screen is final.
        await(() -> ((ImageView) detail.findViewById(R.id.img_game_icon)).getDrawable() != null && !download.isLayoutRequested());
        int[] at = new int[2];
        download.getLocationOnScreen(at);
        // The button's right edge must not pass the display width at this phone-sized
        // configuration.
        assertTrue(at[0] + download.getWidth() <= detail.getResources().getDisplayMetrics().widthPixels);

        download.performClick();
        // Lets the click's posted work run, so the mobile-data dialog is shown.
        ShadowLooper.idleMainLooper();
        // Robolectric's network is mobile data, and downloads wait for Wi-Fi unless allowed once.
        TextView allow = ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok);
        // The OK button carries the allow-once label, which allows this one download on mobile
        // data.
        assertEquals("允许本次", allow.getText().toString());
        allow.performClick();

        // The button shows the install label once the download has finished.
        await(() -> text(detail, R.id.tv_download).equals("安装"));
        // The server now lists game "2" first among the user's games.
        List<Game> mine = (List<Game>) GuildApi.getInstance().loadUserGames(UserSession.getCurrentUserId()).data;
        assertEquals("2", mine.get(0).getId());
        detail.findViewById(R.id.tv_download).performClick();
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme()); // a file:// URI would throw on Android 7 and later
    }

    @Test
    public void myGamesSplitsDownloadedFromNotYetDownloaded() throws Exception {
        TestSupport.signIn("qq-g3", "Min");
        Game sanguo = (Game) GuildApi.getInstance().loadGameDetail("1").data;
        // Records games "1" and "3" for the user; only game "1" is then downloaded to the end,
        // which splits them between the two lists.
        GuildApi.getInstance().downloadGame(sanguo);
        GuildApi.getInstance().downloadGame((Game) GuildApi.getInstance().loadGameDetail("3").data);
        // both are kept in the local store, which the screen shows first
        assertEquals(2, DBQuery.obtain(UserGame.class).where("userId").eq(UserSession.getCurrentUserId()).endSelect().size());
        Downloader.getInstance().start(sanguo.getUrl()); // downloaded earlier, to the end
        // The download runs in the background, so the test waits until the Downloader reports
        // Finish for the game's URL.
        await(() -> DownloadHelper.getPeanut(sanguo.getUrl()).getCurStatus() == WorkerRunnable.Status.Finish);

        ActivityMyGame myGames = Robolectric.buildActivity(ActivityMyGame.class).setup().get();

        // LocalGameFragment lists games whose download finished, and GameListFragment lists
        // recorded games not yet downloaded.
        Adapter local = rowsOf(myGames, LocalGameFragment.class), downloads = rowsOf(myGames, com.fennedor.guild.ui.me.GameListFragment.class);
        await(() -> local.getCount() == 1 && downloads.getCount() == 1);
        assertEquals("三国战纪", ((LocalGame) local.getItem(0)).getGame().getName());
        assertEquals("甜心消消乐", ((Game) downloads.getItem(0)).getName());
    }

    @Test
    public void guildGiftMessageOpensTheGuildTabWhoseCodeCopies() throws Exception {
        TestSupport.signIn("qq-g4", "Gu");
        Guild guild = new Guild();
        guild.setId("1");
        // Joining guild "1" gives the user that guild's gift pack, which the guild tab lists.
        assertTrue(GuildApi.getInstance().joinGuild(guild).isSuccess());
        // The "guild" extra makes the screen open on the guild tab, page index 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMyGiftPackage.class).putExtra("data", "guild");

        ActivityMyGiftPackage gifts = Robolectric.buildActivity(ActivityMyGiftPackage.class, intent).setup().get();

        assertEquals(2, ((ViewPager) gifts.findViewById(R.id.pager_activity_gift_package)).getCurrentItem());
        ListView list = listOf(gifts, GiftTypeTwoFragment.class);
        await(() -> rows(list).getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The server issues the guild gift code as the prefix followed by the user id.
        String code = "SG-GUILD-" + UserSession.getCurrentUserId();
        assertEquals(code, ((TextView) row.findViewById(R.id.tv_gift_code)).getText().toString());
        assertEquals("星辰公会礼包", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Copying shows the copied toast and puts the code on the clipboard, both checked below.
        row.findViewById(R.id.tv_copy).performClick();
        assertEquals(gifts.getString(R.string.copy_to_clipboard), ShadowToast.getTextOfLatestToast());
        assertEquals(code, ((ClipboardManager) gifts.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void publishPicksTheGameItsSearchFinds() throws Exception {
        TestSupport.signIn("qq-g5", "Pi");
        ActivityPublish publish = Robolectric.buildActivity(ActivityPublish.class).setup().get();
        publish.findViewById(R.id.tv_playing_game).performClick();
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        // The publish screen starts the game search for a result with request code 2061.
        assertEquals(2061, started.requestCode);
        // Robolectric does not start the activity itself, so the search screen is launched from
        // the captured intent.
        ActivitySearchGame search = (ActivitySearchGame) TestSupport.launch(started.intent);

        search.findViewById(R.id.img_title_right).performClick();
        EditText key = search.findViewById(R.id.et_content);
        key.setText("三国");
        ListView found = search.findViewById(R.id.list_view_search);
        // The results list is shown only once a search has returned, here with one matching game.
        await(() -> found.getVisibility() == View.VISIBLE && rows(found).getCount() == 1);
        found.performItemClick(null, 0, found.getAdapter().getItemId(0));

        // Picking a row finishes the search screen with a result, which the test hands back to the
        // publish screen by hand.
        assertTrue(search.isFinishing());
        shadowOf(publish).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("三国战纪", ((TextView) publish.findViewById(R.id.tv_playing_game)).getText().toString());
    }

    /**
     * Combines listOf and rows: the data rows of the list in the given fragment.
     */
    static Adapter rowsOf(FragmentActivity host, Class<?> fragmentType) {
        return rows(listOf(host, fragmentType));
    }

    /** The rows of a list (without its header and footer). */
    static Adapter rows(ListView list) {
        // Assumes the list has a header or footer, since its adapter is cast to
        // HeaderViewListAdapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Matches the fragment's exact class, not a subclass, and reads the list with id listview from
     * its view.
     */
    static ListView listOf(FragmentActivity host, Class<?> fragmentType) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == fragmentType) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        // Fails the test if no attached fragment of that class exists.
        throw new AssertionError(fragmentType + " not shown");
    }
}
