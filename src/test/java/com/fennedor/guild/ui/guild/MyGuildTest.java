/*
 * Robolectric tests for a member's own guild page, run against the local test server with a user
 * who joins guild 1 in @Before. openGuildTab launches the main activity and clicks the guild tab.
 * guildPage re-reads the fragment tagged fragment_guild, so tests can see it change from the
 * member page back to the list after quitting. dialog and dialogText are also used by other tests
 * in the package: they find a showing BaseDialogFragment and flatten its text views into one
 * string for contains checks. The sign-in test reads today's day from the server and clicks that
 * day in the calendar.
 */
package com.fennedor.guild.ui.guild;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseDialogFragment;
import com.fennedor.guild.entity.CheckInInfo;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.LegionCreator;
import com.fennedor.guild.entity.UserGuildLegion;
import com.fennedor.guild.server.GuildServer;
import com.fennedor.guild.ui.ActivityMain;
import com.fennedor.guild.ui.legion.ActivityLegionDetail;
import com.fennedor.guild.view.CalendarSignIn;
import com.fennedor.guild.view.TabContainer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A guild member's own guild page with their legion, quitting the guild from it, and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MyGuildTest {
    /**
     * Set only by openGuildTab, so guildPage and any dialog lookup on it need that call first.
     */
    private Activity main;

    @Before
    public void signInAMember() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-my-guild", "Max");
        // Joining through the API before any activity starts means the guild tab opens straight
        // onto the member page.
        assertTrue(GuildApi.getInstance().joinGuild(new Guild(new JSONObject().put("guild_id", "1"))).isSuccess());
    }

    private Fragment openGuildTab() throws Exception {
        main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        ((TabContainer) main.findViewById(R.id.container_tab)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // Returned right after idling, before the page's data has loaded; callers await the text
        // they check.
        return guildPage();
    }

    private Fragment guildPage() {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("fragment_guild");
    }

    /** The view of the dialog the activity shows, or null. */
    static View dialog(Activity activity) {
        // Returns the view of the first dialog fragment that has one, so a dialog fragment without
        // a view is skipped; null means no dialog is showing.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseDialogFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The texts of the dialog the activity shows, or null. */
    static String dialogText(Activity activity) {
        // dialog is called twice; both calls find the same view as long as nothing changes in
        // between.
        return dialog(activity) == null ? null : texts(dialog(activity));
    }

    /**
     * Walks the view tree depth first and adds each TextView's text followed by a space; a
     * TextView counts as a leaf, and other views that are not groups add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        // Because the instanceof check is in the loop condition, the loop runs zero times for
        // views that are not ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void myGuildShowsMyLegionAndQuitDissolvesIt() throws Exception {
        // Requested under the member's session, so the legion below is founded by this member.
        GuildApi.getInstance().requestCode("13900000021", 4);
        LegionCreator creator = new LegionCreator();
        creator.name = "Tigers";
        creator.city = "上海";
        creator.colonelTelephone = "13900000021";
        creator.code = GuildServer.smsCode("13900000021");
        assertTrue(GuildApi.getInstance().createLegion(creator).isSuccess());

        View page = openGuildTab().getView();
        assertTrue(guildPage() instanceof GuildDetailMineFragment);
        TextView guildName = page.findViewById(R.id.tv_guild_name);
        await(() -> "星辰公会".equals(guildName.getText().toString()));
        assertEquals("Tigers", ((TextView) page.findViewById(R.id.tv_legion_name)).getText().toString());
        // For this member the title's right slot shows the sign-in entry instead of the manager
        // button.
        assertEquals(main.getString(R.string.sign_in), ((TextView) page.findViewById(R.id.txt_title_right)).getText().toString());
        page.findViewById(R.id.ll_legion).performClick();
        // Clicking the legion block starts the legion detail; only the class of the started intent
        // is checked.
        assertEquals(ActivityLegionDetail.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.img_title_left).performClick();
        ShadowLooper.idleMainLooper();
        // The left title image opens a confirmation that warns that quitting also dissolves the
        // legion this user created.
        assertTrue(dialogText(main).contains("确定要退出当前公会吗？退出之后你创建的军团也将被解散。"));
        dialog(main).findViewById(R.id.txt_ok).performClick();

        // After confirming, the tab falls back to the guild list, and the server then reports
        // neither a guild nor a legion for the user.
        await(() -> guildPage() instanceof GuildListActivity);
        UserGuildLegion mine = (UserGuildLegion) GuildApi.getInstance().loadMyGuild().data;
        assertNull(mine.getGuildDetail());
        assertNull(mine.getLegion());
    }

    @Test
    public void signInMarksTodayAndPaysTheReward() throws Exception {
        openGuildTab().getView().findViewById(R.id.txt_title_right).performClick();
        // The sign-in screen is launched from the intent that the title button started.
        Activity signIn = TestSupport.launch(shadowOf(main).getNextStartedActivity());
        CalendarSignIn calendar = signIn.findViewById(R.id.calendar);
        await(() -> calendar.getVisibility() == View.VISIBLE);
        // Today's day number comes from the server, so the test clicks the day the calendar shows
        // for it; the cell's first child is the part that takes the click.
        int today = ((CheckInInfo) GuildApi.getInstance().loadCheckInInfo().data).getDay();
        ((ViewGroup) calendar.getDayView(today)).getChildAt(0).performClick();

        // A dialog appears once the check-in request has completed.
        await(() -> dialogText(signIn) != null);
        assertTrue(((CheckInInfo) GuildApi.getInstance().loadCheckInInfo().data).isCheckIn(today));
        // A new user has no coins before, so the balance shown is the reward the app names.
        String[] numbers = dialogText(signIn).replaceAll("[^0-9]+", " ").trim().split(" ");
        // Splits the dialog text into runs of digits; text such as "got 10, now 10" gives ["10",
        // "10"], and the first two values must match.
        assertEquals(numbers[0], numbers[1]);
    }
}
