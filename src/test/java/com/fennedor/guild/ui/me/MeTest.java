/*
 * Drives the Me tab, the profile editor and the level screen under Robolectric against the test
 * server, then checks the results on screen and again through GuildApi. Robolectric only records
 * the intents a screen starts, so each test follows them by hand with next and launches the target
 * itself. openMeTab stores the launched main activity in main, so a test must call it before
 * reading header views from main.
 */
package com.fennedor.guild.ui.me;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.SettingBean;
import com.fennedor.guild.entity.UserDetail;
import com.fennedor.guild.ui.ActivityMain;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.ui.legion.LegionFixture;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.TabContainer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Me tab, editing the profile, and the level screen. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    private Application app;
    /**
     * Set by openMeTab and read afterwards for header views such as txt_name and txt_normal_level;
     * null until that call.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Launches the main screen and shows its Me tab, as the user does. */
    private MineFragment openMeTab() throws Exception {
        main = TestSupport.launch(new Intent(app, ActivityMain.class));
        ((TabContainer) main.findViewById(R.id.container_tab)).getChildAt(4).performClick();
        // The tab switch is a fragment transaction on the main looper, so the looper is drained
        // first; otherwise the loop below may not find MineFragment yet and the method throws.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return (MineFragment) fragment;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /**
     * Takes the intent the application started last, fails unless it targets the expected class,
     * then launches it; each call consumes one intent, so calls must follow the order in which the
     * screens were started.
     */
    private Activity next(Class<? extends Activity> type) throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return TestSupport.launch(intent);
    }

    @Test
    public void meTabShowsTheAccountAndItsMenuOpensTheWallet() throws Exception {
        TestSupport.signIn("qq-m1", "Mei");
        // Six yuan gives Mei 60 coins; clearing the session afterwards opens the tab signed out,
        // so the balance can only appear through the login below.
        WalletTest.buyCoins(6);
        UserSession.clear();
        ListView menu = openMeTab().getView().findViewById(R.id.listview);
        main.findViewById(R.id.but_login).performClick(); // logging in from the tab fills it at once
        // Set before the QQ login click so that the login comes back as the qq-m1 account created
        // above; the name and balance checks depend on it.
        System.setProperty("sharesdk.account.id", "qq-m1");
        next(ActivityLogin.class).findViewById(R.id.tv_login_by_qq).performClick();

        // Row 1 of the menu holds the balance, 6 yuan at ten coins a yuan giving 60; the test
        // waits because the tab refills only after the login answer arrives.
        await(() -> "我的草莓币:60".equals(((SettingBean) menu.getItemAtPosition(1)).desc));
        assertEquals("Mei", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());
        menu.performItemClick(null, 2, menu.getItemIdAtPosition(2)); // 我的军团
        // qq-m1 never joined a legion, so this row answers with the not-in-legion toast.
        assertEquals(app.getString(R.string.u_are_not_in_legion), ShadowToast.getTextOfLatestToast());
        menu.performItemClick(null, 1, menu.getItemIdAtPosition(1)); // 我的钱包
        assertEquals(ActivityWallet.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editedNicknameIsSavedOnTheServer() throws Exception {
        TestSupport.signIn("qq-m2", "Mo");
        openMeTab();
        main.findViewById(R.id.img_update).performClick();
        ActivityUpdatePersonalInfo info = (ActivityUpdatePersonalInfo) next(ActivityUpdatePersonalInfo.class);
        info.findViewById(R.id.txt_title_right).performClick();
        // Saving with nothing changed must be refused with this toast.
        assertEquals(app.getString(R.string.no_need_update), ShadowToast.getTextOfLatestToast());

        ListView rows = info.findViewById(R.id.listview);
        rows.performItemClick(null, 1, rows.getItemIdAtPosition(1)); // 昵称
        WalletTest.edit(info, "Momo");
        // The gender row opens ActivityUpdateGender for a result; the test builds it from the
        // recorded intent, picks male and hands its result code and data back, as the system
        // would.
        rows.performItemClick(null, 2, rows.getItemIdAtPosition(2)); // 性别
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        Activity gender = Robolectric.buildActivity(ActivityUpdateGender.class, started.intent).setup().get();
        gender.findViewById(R.id.txt_male).performClick();
        shadowOf(info).receiveResult(started.intent, shadowOf(gender).getResultCode(), shadowOf(gender).getResultIntent());
        info.findViewById(R.id.txt_title_right).performClick();

        await(() -> app.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> "Momo".equals(((TextView) main.findViewById(R.id.txt_name)).getText().toString())); // the Me header too
        // Read back from the server: the male choice is stored as gender 1.
        UserDetail profile = (UserDetail) GuildApi.getInstance().loadProfile(UserSession.getCurrentUserId()).data;
        assertEquals("Momo", profile.getUser().getName());
        assertEquals(1, profile.getUser().getGender());
    }

    @Test
    public void editsSurviveARotationAndAreSaved() throws Exception {
        TestSupport.signIn("qq-m6", "Mo");
        // Built on its own, without the main screen, so only the editor's own state is under test.
        ActivityController<ActivityUpdatePersonalInfo> info = Robolectric.buildActivity(ActivityUpdatePersonalInfo.class).setup();
        ListView rows = info.get().findViewById(R.id.listview);
        rows.performItemClick(null, 1, rows.getItemIdAtPosition(1)); // 昵称
        WalletTest.edit(info.get(), "Momo");
        // Recreating rebuilds the activity as a rotation does; the pending nickname has to come
        // back from saved state, or the save below would not upload Momo.
        info.recreate();
        info.get().findViewById(R.id.txt_title_right).performClick();

        await(() -> app.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Momo", ((UserDetail) GuildApi.getInstance().loadProfile(UserSession.getCurrentUserId()).data).getUser().getName());
    }

    @Test
    public void levelOpensTheExperienceTheServerCounts() throws Exception {
        TestSupport.signIn("qq-m3", "Lu");
        Diary diary = new Diary();
        diary.setContent("first diary");
        GuildApi.getInstance().publishDiary(diary); // the server counts 5 experience a diary
        openMeTab();
        main.findViewById(R.id.txt_normal_level).performClick();
        Activity level = next(ActivityUserExpInstruction.class);

        // The level screen shows experience over the next threshold: 5 from the one diary out of
        // 100, still level 1.
        await(() -> "5/100".equals(((TextView) level.findViewById(R.id.tv_user_exp)).getText().toString()));
        assertEquals("1", ((TextView) level.findViewById(R.id.tv_user_level)).getText().toString());
    }

    /** A level-up push (1046) shows the new level in the Me header. */
    @Test
    public void levelUpPushShowsInTheHeader() throws Exception {
        // The header must read level 1 before the push, so the change to 9 afterwards can only
        // come from it.
        LegionFixture.guildMember("qq-m4");
        openMeTab();
        TextView level = main.findViewById(R.id.txt_normal_level);
        assertEquals("1", level.getText().toString());

        TestSupport.push(new JSONObject().put("type", 1046).put("user_level", 9).put("user_exp", 900).put("user_exp_next_level", 1000));

        await(() -> "9".equals(level.getText().toString()));
    }
}
