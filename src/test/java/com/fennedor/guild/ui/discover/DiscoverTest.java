/*
 * Checks the discover tab, and the screens it opens, against the test server as Cy, who signs in
 * before each test. openDiscoverTab launches ActivityMain, taps the discover tab and turns the
 * pager to a page, idling the main looper after each step so fragments get attached. rows finds
 * that page's fragment by type through nested fragment managers and waits for its list to reach an
 * exact count. Opened screens are checked by the class name of the next recorded intent, or
 * launched from it when a test continues inside them.
 */
package com.fennedor.guild.ui.discover;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.ActivityImageShower;
import com.fennedor.guild.base.RootDialog;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.DiscoverGame;
import com.fennedor.guild.ui.ActivityMain;
import com.fennedor.guild.ui.chat.ActivityActivityList;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.ui.me.ActivitySetting;
import com.fennedor.guild.util.player.video.ActivityVideoPlayer;
import com.fennedor.guild.util.prefs.AppPreferences;
import com.fennedor.guild.view.TabContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The discover tab's game feed with its event banners, the "Girl" feed of the MMs' diaries with their photos, videos and likes, where MMs publish; the events list and page. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openDiscoverTab; the fragment lookups read it, so they need that call first.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-discover", "Cy");
    }

    private void openDiscoverTab(int page) throws Exception {
        main = TestSupport.launch(new Intent(app, ActivityMain.class));
        ((TabContainer) main.findViewById(R.id.container_tab)).getChildAt(1).performClick();
        // Idling lets the tab switch attach the discover fragment before its pager is looked up.
        ShadowLooper.idleMainLooper();
        ((ViewPager) main.findViewById(R.id.pager_fragment_discover)).setCurrentItem(page);
        ShadowLooper.idleMainLooper();
    }

    /** The rows of the tab's list once the server's answer is in. */
    private ListAdapter rows(Class<? extends Fragment> tab, int count) throws Exception {
        // getView is null until the fragment's view exists, which is why openDiscoverTab idles the
        // looper first.
        ListView list = find(tab).getView().findViewById(R.id.listview);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() == count);
        return rows;
    }

    private String nextStarted() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void gameFeedOpensGamesEventsAndSearch() throws Exception {
        openDiscoverTab(0);
        // The game feed holds four rows, each a DiscoverGame.
        ListAdapter games = rows(DiscoverGameListFragment.class, 4);
        ListView list = find(DiscoverGameListFragment.class).getView().findViewById(R.id.listview);
        assertEquals("三国战纪", ((DiscoverGame) games.getItem(0)).getGame().getName());
        games.getView(0, null, list).findViewById(R.id.iv_cover).performClick();
        assertEquals(ActivityGameDetail.class.getName(), nextStarted());

        // Position 0 of the full adapter is a header, the event banner, which sits before the
        // wrapped game rows.
        ActivityListView banner = (ActivityListView) list.getAdapter().getView(0, null, list);
        // The banner shows one indicator per event, and there are two events.
        assertEquals(2, banner.indicatorContainer.getChildCount());
        ViewPager pages = banner.findViewById(R.id.pager);
        ((View) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem())).performClick();
        assertEquals(ActivityActivityDetail.class.getName(), nextStarted());
        main.findViewById(R.id.img_search).performClick();
        assertEquals(ActivitySearch.class.getName(), nextStarted());
    }

    @Test
    public void eventListOpensTheEventsPage() throws Exception {
        ActivityActivityList events = Robolectric.buildActivity(ActivityActivityList.class).setup().get();
        ListView list = events.findViewById(R.id.listview);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() == 2);
        // Row 1 is the second event. The page title and the file its web view loads confirm that
        // this event was opened.
        rows.getView(1, null, list).findViewById(R.id.img).performClick();
        Activity page = TestSupport.launch(shadowOf(app).getNextStartedActivity());
        assertEquals("新人签到送草莓币", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("files/a1.html"));
    }

    @Test
    public void girlFeedShowsTheMmsDiaries() throws Exception {
        openDiscoverTab(1);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.img_search).getVisibility()); // publishing is for MMs
        ListAdapter diaries = rows(DiaryListFragment.class, 2);
        ListView list = find(DiaryListFragment.class).getView().findViewById(R.id.listview);
        assertEquals("糖糖的通关录像", ((Diary) diaries.getItem(0)).getContent());
        AppPreferences.setOnlyDownloadInWifi(true); // videos over Wi-Fi only, and the test's network is mobile
        diaries.getView(0, null, list).findViewById(R.id.iv_video_play).performClick();
        ActivityVideoPlayer player = (ActivityVideoPlayer) TestSupport.launch(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        // The player asks before playing over mobile data. Idling lets its dialog attach so it can
        // be found under RootDialog's class name.
        RootDialog mobileData = (RootDialog) player.getSupportFragmentManager().findFragmentByTag(RootDialog.class.getName());
        mobileData.getView().findViewById(R.id.txt_ok).performClick(); // "allow once"
        // The path ends with the clip's file name, which confirms the video diary's clip is the
        // one playing.
        assertTrue(shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath().endsWith("files/d2.mp4"));
        View photoDiary = diaries.getView(1, null, list);
        assertEquals("#三国战纪#", ((TextView) photoDiary.findViewById(R.id.tv_game_name)).getText().toString());
        ((ViewGroup) photoDiary.findViewById(R.id.square_view_bed)).getChildAt(0).performClick();
        assertEquals(ActivityImageShower.class.getName(), nextStarted());
        // Positions count header rows, so header count + 1 is the second diary.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        assertEquals(ActivityDiaryDetail.class.getName(), nextStarted());
    }

    @Test
    public void anMmPublishesFromTheGirlTab() throws Exception {
        // Signing in again as an MM account replaces Cy, so the search icon becomes the publish
        // button.
        TestSupport.signIn("qq-xue", "小雪");
        openDiscoverTab(1);
        ListAdapter diaries = rows(DiaryListFragment.class, 2);
        main.findViewById(R.id.img_search).performClick();
        assertEquals(ActivityPublish.class.getName(), nextStarted());
        Diary diary = new Diary();
        diary.setContent("新动态");
        assertTrue(GuildApi.getInstance().publishDiary(diary).isSuccess()); // what the publish screen sends
        // The open feed has to show the new diary without being reopened: three rows, with the new
        // one first.
        await(() -> diaries.getCount() == 3);
        assertEquals("新动态", ((Diary) diaries.getItem(0)).getContent());
        assertEquals("新动态", ((Diary) ((List<?>) GuildApi.getInstance().loadCandidateDynamics("0").data).get(0)).getContent());
    }

    @Test
    public void aLikeInTheFeedReachesTheServerAndLoggingOutTakesItBack() throws Exception {
        openDiscoverTab(1);
        ListAdapter diaries = rows(DiaryListFragment.class, 2);
        Diary diary = (Diary) diaries.getItem(0);
        // A row built with a null parent still acts on the diary at position 0.
        diaries.getView(0, null, null).findViewById(R.id.tv_like_count).performClick();
        await(() -> diary.isSelfLike() && backgroundIdle()); // the like's answer (after the like event) is back too
        // The server's count for the first diary rose to one.
        assertEquals(1, ((Diary) ((List<?>) GuildApi.getInstance().loadCandidateDynamics("0").data).get(0)).getLikeCount());
        ShadowLooper.idleMainLooper();
        // After idling, a freshly built row shows the updated count.
        assertEquals("1", ((TextView) diaries.getView(0, null, null).findViewById(R.id.tv_like_count)).getText().toString());

        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // The logout entry is found by its text anywhere in the settings window.
        find(settings.getWindow().getDecorView(), app.getString(R.string.exit_app)).performClick();
        // diary is the adapter's own item, so logging out has to clear the like on that same
        // object.
        await(() -> !diary.isSelfLike());
        diaries.getView(0, null, null).findViewById(R.id.tv_like_count).performClick();
        // Once signed out, tapping like starts the login screen instead of liking.
        assertEquals(ActivityLogin.class.getName(), nextStarted());
    }

    /** No RxJava I/O thread of the app is at work: each background request is done and has posted its answer to the main looper. */
    private static boolean backgroundIdle() {
        // Threads are matched by name prefix. Waiting or sleeping threads count as idle, so only a
        // running or blocked request keeps this false.
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("RxIoScheduler-")
                && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED));
    }

    private static View find(View view, String text) {
        // A depth-first search: the first TextView with exactly this text wins, or null if there
        // is none.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(((FragmentActivity) main).getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Each fragment is checked before its children, so fragments nested inside the
            // discover pager are found too.
            T found = type.isInstance(fragment) ? (T) fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
