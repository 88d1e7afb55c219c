/*
 * Robolectric tests for the guild tab as seen by a user with no guild, run against the local test
 * server that the @Before method starts. Each test signs in, launches the main activity and clicks
 * the third tab, then reads the fragment tagged fragment_guild and its list view. The helpers
 * re-query that fragment on every call, so assertions still follow it after it is replaced.
 * Asynchronous loads are waited on with await. Started activities are launched by hand from the
 * intents the shadow records, and their results are fed back through receiveResult.
 */
package com.fennedor.guild.ui.guild;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.TabPagerAdapter;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.GuildCity;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionCreator;
import com.fennedor.guild.entity.UserGuildLegion;
import com.fennedor.guild.server.GuildServer;
import com.fennedor.guild.ui.ActivityMain;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.TabContainer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The guild tab shows the guild list to a user without a guild, filters it by city, joins a guild from a row,
 * and opens a guild's detail with its hot, latest and same-city legions.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildListTest {
    /**
     * The main activity set by openGuildTab; the page helpers below read from it, so they can only
     * be called after openGuildTab has run.
     */
    private Activity main;

    @Before
    public void startServer() throws Exception {
        // Runs before every test so each one starts from the same server state; the expected guild
        // name lists below depend on it.
        TestSupport.startServer();
    }

    @After
    public void clearLocation() {
        // The location city is a JVM-wide system property, and rowOpensTheDetailWithItsLegionTabs
        // sets it, so it is cleared after every test to keep one test's city out of the next.
        System.clearProperty("baidu.location.city");
    }

    /** Signs in a user without a guild and opens the guild tab. */
    private void openGuildTab() throws Exception {
        TestSupport.signIn("qq-guild-list", "Lin");
        main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        ((TabContainer) main.findViewById(R.id.container_tab)).getChildAt(2).performClick();
        // Child 2 of the tab container is the guild tab; idling the main looper lets the tab's
        // fragment transaction commit so the fragment_guild tag can be found.
        ShadowLooper.idleMainLooper();
    }

    /** Another user joins guild 1 and founds a legion there in the city. */
    private static void foundLegion(String snsId, String name, String city, String phone) throws Exception {
        // Signing in switches the session that the GuildApi calls use, so the user under test has
        // to sign in again afterwards, which openGuildTab does.
        TestSupport.signIn(snsId, name);
        GuildApi api = GuildApi.getInstance();
        assertTrue(api.joinGuild(new Guild(new JSONObject().put("guild_id", "1"))).isSuccess());
        // A code is requested for the phone first; GuildServer.smsCode then reads back the code
        // the server issued for it, and that code is put on the creator.
        assertTrue(api.requestCode(phone, 4).isSuccess());
        LegionCreator creator = new LegionCreator();
        creator.name = name;
        creator.city = city;
        creator.colonelName = name;
        creator.colonelTelephone = phone;
        creator.code = GuildServer.smsCode(phone);
        assertTrue(api.createLegion(creator).isSuccess());
    }

    /**
     * Joins the names of Guild and Legion rows in list order with single spaces and skips any
     * other items such as headers. An empty list gives an empty string, and the trim removes the
     * trailing space.
     */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Guild || item instanceof Legion) {
                names.append(item instanceof Guild ? ((Guild) item).getName() : ((Legion) item).getName()).append(' ');
            }
        }
        return names.toString().trim();
    }

    /** The list position of the guild named. */
    private int rowOf(String name) {
        int row = 0;
        // Scans from row 0 and stops only on a Guild row with exactly this name, so callers await
        // the name first; otherwise the scan runs off the end of the list.
        while (!(list().getItemAtPosition(row) instanceof Guild) || !((Guild) list().getItemAtPosition(row)).getName().equals(name)) {
            row++;
        }
        return row;
    }

    private Fragment guildPage() {
        // Looked up by tag on every call because joining a guild replaces the fragment under the
        // same tag with a different class.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("fragment_guild");
    }

    private ListView list() {
        return guildPage().getView().findViewById(R.id.listview);
    }

    /** The guild names the list shows. */
    private String names() {
        return names(list());
    }

    @Test
    public void listFiltersByTheChosenCity() throws Exception {
        openGuildTab();
        assertTrue(guildPage() instanceof GuildListActivity);
        // With no city chosen, the list shows all three guilds in this order.
        await(() -> names().equals("星辰公会 烈焰公会 青云公会"));

        guildPage().getView().findViewById(R.id.img_title_left).performClick();
        // The title's left image starts the city chooser for a result; the test launches the
        // chooser itself from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActivityChooseGuildCity chooser = (ActivityChooseGuildCity) TestSupport.launch(request.intent);
        ListView cities = chooser.findViewById(R.id.listview);
        await(() -> cities.getAdapter().getCount() >= 3);
        int shanghai = 0;
        // Searches for the GuildCity row named 上海 instead of using a fixed index, stepping over
        // rows that are not cities.
        while (!(cities.getItemAtPosition(shanghai) instanceof GuildCity) || !"上海".equals(((GuildCity) cities.getItemAtPosition(shanghai)).name)) {
            shanghai++;
        }
        cities.performItemClick(null, shanghai, cities.getItemIdAtPosition(shanghai));
        // Picking a city finishes the chooser at once; its result code and intent are handed back
        // to the main activity, as the framework would do on return.
        assertTrue(chooser.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // Only the two guilds in that city remain, and 烈焰公会 is filtered out.
        await(() -> names().equals("星辰公会 青云公会"));
    }

    @Test
    public void joinFromARowSwapsTheTabToMyGuild() throws Exception {
        openGuildTab();
        await(() -> names().contains("烈焰公会"));
        // The row's view is built fresh from the adapter because the ListView may not have laid
        // out a child at that position; clicking its join button sends the join request.
        list().getAdapter().getView(rowOf("烈焰公会"), null, list()).findViewById(R.id.tv_join_guild).performClick();

        // 烈焰公会 has id 2, so the session's guild id becomes "2" once the join completes, and the
        // tab then swaps to the member's own guild page.
        await(() -> "2".equals(UserSession.getCurrentGuildId()));
        await(() -> guildPage() instanceof GuildDetailMineFragment);
        assertTrue(MyGuildTest.dialogText(main).contains("您已成功加入公会：烈焰公会~"));
        // Also checks on the server, not only in the UI, that the membership was stored.
        assertEquals("2", ((UserGuildLegion) GuildApi.getInstance().loadMyGuild().data).getGuildDetail().getGuild().getId());
    }

    @Test
    public void rowOpensTheDetailWithItsLegionTabs() throws Exception {
        // Two legions are founded in guild 1, Tigers first, in different cities; the order sets
        // the expected tab contents below.
        foundLegion("qq-tiger", "Tigers", "上海", "13900000011");
        foundLegion("qq-wolf", "Wolves", "北京", "13900000012");
        // Set before the tab opens so the third legion tab filters to legions in 上海.
        System.setProperty("baidu.location.city", "上海");
        openGuildTab();
        await(() -> names().contains("星辰公会"));
        int row = rowOf("星辰公会");
        list().performItemClick(null, row, list().getItemIdAtPosition(row));

        // The row click starts the detail activity, which is launched here from the recorded
        // intent.
        Activity detail = TestSupport.launch(shadowOf(main).getNextStartedActivity());
        TextView notice = detail.findViewById(R.id.tv_guild_notice);
        await(() -> "欢迎加入星辰公会".equals(notice.getText().toString()));
        assertEquals("星辰公会", ((TextView) detail.findViewById(R.id.tv_guild_name)).getText().toString());
        assertEquals("星辰的MM们每晚八点开黑", ((TextView) detail.findViewById(R.id.txt_mm_desc)).getText().toString());
        await(() -> "查看全部3个游戏".equals(((TextView) detail.findViewById(R.id.txt_check_all_games)).getText().toString())); // the server's detail in
        ViewPager tabs = detail.findViewById(R.id.pager_fragment_guild_detail_manager);
        String[] expected = {"Tigers Wolves", "Wolves Tigers", "Tigers"}; // equal glory keeps the founding order; latest first; the location's city
        for (int i = 0; i < 3; i++) {
            tabs.setCurrentItem(i);
            // Idling lets the pager create the page's fragment before its view is read.
            ShadowLooper.idleMainLooper();
            ListView legions = ((TabPagerAdapter) tabs.getAdapter()).getItem(i).getView().findViewById(R.id.listview);
            String want = expected[i];
            // expected[i] is copied into want because the lambda cannot capture the loop variable
            // i, which is not effectively final.
            await(() -> names(legions).equals(want));
        }
    }
}
