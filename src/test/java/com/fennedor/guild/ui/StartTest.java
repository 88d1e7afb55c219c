/*
 * Drives the app from its launcher entry and its main screen against the server that setUp starts.
 * The splash tests choose between the guide path and the timer path by storing a local version
 * code before launch, then read the next started intent from the application's shadow. The tab
 * test clicks every tab and checks which fragment is visible. The login test goes from the fifth
 * tab through the login screen to a chat, waiting on background work with TestSupport.await.
 */
package com.fennedor.guild.ui;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.entity.MsgContent;
import com.fennedor.guild.server.GuildServer;
import com.fennedor.guild.ui.chat.ActivityChat;
import com.fennedor.guild.ui.chat.ConversationListFragment;
import com.fennedor.guild.ui.chat.manager.ConversationManager;
import com.fennedor.guild.ui.discover.DiscoverFragment;
import com.fennedor.guild.ui.guild.GuildContainerFragment;
import com.fennedor.guild.ui.list.RankFragment;
import com.fennedor.guild.ui.me.MineFragment;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.prefs.AppPreferences;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.TabContainer;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The launcher's splash (guide on the first launch, timer later) and the main screen's five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before the application is fetched, so each test begins with a fresh server and bus.
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    private Activity launchFromLauncher() throws Exception {
        // getLaunchIntentForPackage gives an intent with its component set, which launch needs in
        // order to resolve the activity class.
        return TestSupport.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so a second call yields the one
        // after it, or null.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageOpensMain() throws Exception {
        // 0 differs from the current version code that the later-launch test stores, and this path
        // expects the guide to appear.
        AppPreferences.setLocalVersionCode(0);
        Activity splash = launchFromLauncher();
        // find searches the whole window depth first and returns the first ViewPager.
        ViewPager guide = find(splash.getWindow().getDecorView(), ViewPager.class);
        assertEquals(3, guide.getAdapter().getCount());
        // Index 2 is the last of the three pages; idling lets the pager lay that page out before
        // it is searched.
        guide.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // The first TextView under the pager is taken as the button, and the text check confirms
        // that the right view was found.
        TextView open = find(guide, TextView.class);
        assertEquals(app.getString(R.string.open_surprise), open.getText().toString());
        assertTrue(open.performClick());
        assertEquals(ActivityMain.class.getName(), nextStarted().getComponent().getClassName());
        // Besides starting the main screen, the splash has to finish itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchOpensMainAfterTheTimer() throws Exception {
        AppPreferences.setLocalVersionCode(CommonUtils.getVersionCode());
        Activity splash = launchFromLauncher();
        // A null here means no guide pager was added.
        assertNull(find(splash.getWindow().getDecorView(), ViewPager.class));
        // Nothing has started yet, which shows that the main screen waits for the timer.
        assertNull(nextStarted());
        // peek leaves the intent in place for the get below, and await advances the looper clock
        // until the delayed start fires, within 5 s.
        TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ActivityMain.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachTabOpensItsFragmentAndASecondBackLeaves() throws Exception {
        Activity main = TestSupport.launch(new Intent(app, ActivityMain.class));
        TabContainer tabs = main.findViewById(R.id.container_tab);
        Class<?>[] expected = {ConversationListFragment.class, DiscoverFragment.class, GuildContainerFragment.class,
                RankFragment.class, MineFragment.class};
        assertEquals(expected.length, tabs.getChildCount());
        // Walking from the last tab to the first means that every click after the first leaves a
        // different tab showing, and the loop ends on the first tab.
        for (int i = expected.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            Class<?> shown = null;
            // Several fragments can be attached at once; only a visible one of the expected class
            // counts, so a hidden fragment from an earlier tab cannot pass the check.
            for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible() && fragment.getClass() == expected[i]) {
                    shown = fragment.getClass();
                }
            }
            assertEquals(expected[i], shown);
        }
        // The first back press only shows the toast; only the second one finishes the activity.
        main.onBackPressed();
        assertEquals(app.getString(R.string.press_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Logging in while the main screen runs binds push (the server gets the client id) and connects the chat. */
    @Test
    public void loggingInWhileMainRunsBindsPushAndConnectsTheChat() throws Exception {
        Activity main = TestSupport.launch(new Intent(app, ActivityMain.class));
        ((TabContainer) main.findViewById(R.id.container_tab)).getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.but_login).performClick();
        // The login screen is built from the intent that the login button started.
        Activity login = TestSupport.launch(nextStarted());
        // The account properties must be in place before the login button is clicked.
        System.setProperty("sharesdk.account.id", "qq-s2");
        System.setProperty("sharesdk.account.nickname", "Sue");
        login.findViewById(R.id.tv_login_by_qq).performClick();
        // The login screen finishes once the login has gone through; await keeps the looper
        // turning until then.
        await(login::isFinishing);
        String me = UserSession.getCurrentUserId();
        // Push counts as bound once the device's client id equals the one the server holds for
        // this user.
        await(() -> PushManager.getInstance().getClientid(app).equals(GuildServer.pushClientId(me)));

        Conversation self = new Conversation();
        // A chat with oneself uses the digest of the user's own id as its cid, as the chat tests
        // do.
        self.setCid(ConversationManager.digest(me));
        self.setTargetId(me);
        self.setTitle("Sue");
        ActivityChat chat = (ActivityChat) TestSupport.launch(new Intent(app, ActivityChat.class).putExtra("data", self));
        ((EditText) chat.findViewById(R.id.edit_content)).setText("hello");
        chat.findViewById(R.id.tv_send).performClick();
        ListView sent = chat.findViewById(R.id.listview);
        // The count check keeps getItem(1) from running on a list with one row; send status 0 is
        // what the chat tests treat as sent.
        await(() -> sent.getAdapter().getCount() > 1 && ((MsgContent) sent.getAdapter().getItem(1)).getSendStatus() == 0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // The view itself is tested before its children, which are searched in order; null comes
        // back when nothing matches, and the later-launch test relies on that.
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
