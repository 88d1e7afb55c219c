/*
 * Drives the notice list screen under Robolectric against the test server, covering legion
 * applications and invitations. Fixtures found a legion and make applicants or invitees through
 * GuildApi. TestSupport.signIn switches the session between users, and openList builds the screen
 * and waits for the expected number of rows. Rows are found by their content text through the
 * unwrapped SystemInformAdapter, and their ok or cancel views are clicked. Each test waits for the
 * button label to change, then checks the server through the same API. Each user must sign in
 * before their openList, because the screen is built as the current session's user.
 */
package com.fennedor.guild.ui.chat;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Contact;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.legion.ActivityLegionDetail;
import com.fennedor.guild.ui.legion.LegionFixture;
import com.fennedor.guild.util.session.UserSession;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notice list; agreeing to or refusing legion applications (1024) and invitations (1026) from it. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySystemInformListTest {
    /**
     * One GuildApi instance, shared by both tests, sets up the server state and reads it back
     * afterwards.
     */
    private final GuildApi api = GuildApi.getInstance();

    private Legion found(String snsId, String phone) throws Exception {
        // The server is started before founding, because found goes through it. Every test that
        // founds a legion gets its server this way.
        TestSupport.startServer();
        return LegionFixture.found(snsId, phone);
    }

    /** The notice list as the signed-in user opens it, once its rows have come. */
    private static ListView openList(int rows) throws Exception {
        // setup() takes the activity through create, start and resume, so its rows are only on
        // their way. That is why the adapter count is awaited instead of checked at once.
        ActivitySystemInformList screen = Robolectric.buildActivity(ActivitySystemInformList.class).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        // Waiting for an exact count keeps a half-loaded list from passing. With rows = 2, a list
        // showing one notice keeps the test waiting.
        await(() -> adapterOf(list).getCount() == rows);
        return list;
    }

    private static SystemInformAdapter adapterOf(ListView list) {
        // The list holds a HeaderViewListAdapter because the screen adds header or footer views.
        // Unwrapping it means position 0 is the first notice, not a header.
        return (SystemInformAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The row whose text contains the given words. */
    private static View row(ListView list, String words) {
        for (int k = 0; k < adapterOf(list).getCount(); k++) {
            // A fresh row is built on every call. The awaits below call row again after a click,
            // so they read the updated label and not a view built before the click.
            View row = adapterOf(list).getView(k, null, list);
            if (((TextView) row.findViewById(R.id.tv_content)).getText().toString().contains(words)) {
                return row;
            }
        }
        // A missing notice fails the test with the searched text instead of returning null.
        throw new AssertionError("no row with " + words);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void leaderAgreesToOneApplicationAndRefusesAnother() throws Exception {
        Legion legion = found("qq-k5-lead", "13700000001");
        // Each applicant account is made and then applies with joinLegion. Afterwards the leader
        // holds two pending applications, which is why openList waits for two rows.
        for (String applicant : new String[]{"qq-k5-a", "qq-k5-b"}) {
            LegionFixture.guildMember(applicant);
            assertTrue(api.joinLegion(legion).isSuccess());
        }
        TestSupport.signIn("qq-k5-lead", "qq-k5-lead");
        ListView list = openList(2);

        row(list, "qq-k5-a 申请加入军团").findViewById(R.id.tv_ok).performClick();
        await(() -> text(row(list, "qq-k5-a 申请加入军团"), R.id.tv_ok).equals("已同意"));
        row(list, "qq-k5-b 申请加入军团").findViewById(R.id.tv_cancel).performClick();
        await(() -> text(row(list, "qq-k5-b 申请加入军团"), R.id.tv_cancel).equals("已拒绝"));
        // This is checked on the server and not on the screen, because a label change alone would
        // not show who was admitted.
        assertEquals(2, ((List<?>) api.loadLegionMembers(legion.getId()).data).size());

        // the admitted applicant reads the answer and goes on to the legion
        TestSupport.signIn("qq-k5-a", "qq-k5-a");
        // The admitted applicant has a single notice, the answer to their application.
        ListView answers = openList(1);
        View answer = row(answers, "的申请被同意了");
        // Robolectric records the started intent instead of launching it, so
        // getNextStartedActivity reads back which screen the ok view asked for.
        answer.findViewById(R.id.tv_ok).performClick();
        assertEquals(ActivityLegionDetail.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invitedUserAgreesToJoin() throws Exception {
        Legion legion = found("qq-k5-inviter", "13700000002");
        // The guest signs in first only to create the account and capture its User. The inviter
        // then signs in so that the invitation is sent while they hold the session.
        TestSupport.signIn("qq-k5-guest", "qq-k5-guest");
        User guest = UserSession.getCurrentUser();
        TestSupport.signIn("qq-k5-inviter", "qq-k5-inviter");
        assertTrue(api.inviteToLegion(legion.getId(), Collections.singletonList(new Contact(guest))).isSuccess());
        TestSupport.signIn("qq-k5-guest", "qq-k5-guest");
        ListView list = openList(1);

        // There is only one row, so position 0 is the invitation. After the click the view is
        // rebuilt with getView, for the same reason as in row.
        adapterOf(list).getView(0, null, list).findViewById(R.id.tv_ok).performClick();
        await(() -> text(adapterOf(list).getView(0, null, list), R.id.tv_ok).equals("已同意"));
        // The guest is still signed in, so loadMyLegion answers for them. A matching id shows that
        // agreeing made them a member.
        assertEquals(legion.getId(), ((Legion) api.loadMyLegion().data).getId());
    }
}
