/*
 * Drives the legion detail activity under Robolectric against a test server started fresh for
 * every test, using a legion whose creator has admitted two members. Each test either sets the
 * legion up through the API first or leaves it in preparation. It then opens the screen through
 * open(), clicks, and waits with await until the screen or the server reflects the action.
 * Sign-ins switch the session user between steps, so each step acts as whoever signed in last; the
 * fixture leaves the creator signed in.
 */
package com.fennedor.guild.ui.legion;

import static com.fennedor.guild.TestSupport.await;
import static com.fennedor.guild.ui.legion.LegionFixture.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.util.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The legion detail screen, in preparation and created: set up, show, apply, quit, dismiss. */
@RunWith(RobolectricTestRunner.class)
public class LegionDetailTest {
    private Legion legion;

    @Before
    public void legionWithThreeMembers() throws Exception {
        // The server has to run before any fixture call, since every fixture step goes through
        // GuildApi.
        TestSupport.startServer();
        legion = LegionFixture.found("qq-lead", "13900000011");
        // After this the creator is signed in and the legion has three members: the creator plus
        // "qq-m1" and "qq-m2".
        LegionFixture.admit(legion, "qq-lead", "qq-m1", "qq-m2");
    }

    private ActivityLegionDetail open() {
        // setup() runs the activity through create, start and resume, so its loads have begun when
        // this returns; the legion travels in the "legion" extra.
        return Robolectric.buildActivity(ActivityLegionDetail.class, LegionFixture.detailIntent(legion)).setup().get();
    }

    private static boolean shown(ActivityLegionDetail detail, int id) {
        View view = detail.findViewById(id);
        // A view missing from the current layout counts as not shown, so this can be polled before
        // the detail layout is inflated.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** With enough members the creator sets the legion up from its preparation post, which turns into its detail. */
    @Test
    public void creatorSetsUpThePreparedLegion() throws Exception {
        ActivityLegionDetail detail = open();
        TextView create = detail.findViewById(R.id.tv_ok);
        // The button's text comes from the server, so waiting for the set-up label means the
        // preparation state has loaded.
        await(() -> create.getText().toString().endsWith("创建军团"));

        create.performClick();

        // The server is checked first and the screen second, because the member count only appears
        // in the created layout.
        await(() -> LegionFixture.detail(legion.getId()).getLegion().isCreated());
        await(() -> shown(detail, R.id.tv_legion_member_count));
    }

    /** The created legion's detail shows its creator, member count and, to the creator, the manage button. */
    @Test
    public void createdLegionShowsItsDetail() throws Exception {
        // Set up through the API so the screen opens straight into the created detail.
        assertTrue(api.setupLegion(legion).isSuccess());
        ActivityLegionDetail detail = open();

        await(() -> shown(detail, R.id.tv_legion_member_count));
        // Three members: the creator plus the two admitted in @Before.
        assertEquals("成员：3", ((TextView) detail.findViewById(R.id.tv_legion_member_count)).getText().toString());
        assertEquals("团长：qq-lead", ((TextView) detail.findViewById(R.id.tv_legion_manager_name)).getText().toString());
        assertEquals(detail.getString(R.string.i_am_legion_manager), ((TextView) detail.findViewById(R.id.txt_title_right)).getText().toString());
        assertEquals(detail.getString(R.string.dismiss_legion), ((TextView) detail.findViewById(R.id.tv_operate)).getText().toString());
    }

    /** An outsider of the same guild applies from the detail; the creator gets the application. */
    @Test
    public void outsiderAppliesToJoin() throws Exception {
        assertTrue(api.setupLegion(legion).isSuccess());
        // Signs in a new guild 1 member who is not in the legion, so the screen acts for an
        // outsider.
        LegionFixture.guildMember("qq-outsider");
        ActivityLegionDetail detail = open();
        await(() -> shown(detail, R.id.tv_operate));

        detail.findViewById(R.id.tv_operate).performClick();

        // The dialog only shows that the click was handled; the application itself is checked on
        // the server as the creator.
        await(() -> LegionFixture.dialog(detail) != null);
        TestSupport.signIn("qq-lead", "qq-lead");
        // Takes the first inform of page "0" as the new application and expects type 1024, the
        // type admit also treats as applications.
        SystemInform apply = ((List<SystemInform>) api.loadSystemInforms("0").data).get(0);
        assertEquals(1024, apply.getType());
        assertTrue(apply.getData().contains("qq-outsider"));
    }

    /** A user without a guild may apply too; once admitted they are in the legion's guild. */
    @Test
    public void userWithoutGuildAppliesAndIsAdmitted() throws Exception {
        assertTrue(api.setupLegion(legion).isSuccess());
        // A fresh account that has never joined a guild.
        TestSupport.signIn("qq-loner", "qq-loner");
        ActivityLegionDetail detail = open();
        await(() -> shown(detail, R.id.tv_operate));

        detail.findViewById(R.id.tv_operate).performClick();

        await(() -> LegionFixture.dialog(detail) != null);
        // With no member names, admit only approves pending applications, which here is just the
        // loner's.
        LegionFixture.admit(legion, "qq-lead");
        // admit left the creator signed in, so signing back in as the loner makes the session
        // checks below refer to that user.
        TestSupport.signIn("qq-loner", "qq-loner");
        assertEquals(legion.getId(), UserSession.getLegionId());
        // Guild 1 is the guild whose members form the legion in this fixture.
        assertEquals("1", UserSession.getCurrentGuildId());
    }

    /** A member quits through the title's "more" and a confirmation. */
    @Test
    public void memberQuits() throws Exception {
        assertTrue(api.setupLegion(legion).isSuccess());
        TestSupport.signIn("qq-m1", "qq-m1");
        ActivityLegionDetail detail = open();
        // The more button is polled until visible, since it appears only after the detail has
        // loaded for this member.
        View more = detail.findViewById(R.id.img_title_right);
        await(() -> more.getVisibility() == View.VISIBLE);

        more.performClick();
        // Confirms the quit dialog that the more click opened.
        LegionFixture.okDialog(detail);

        await(() -> detail.getString(R.string.quit_legion_success).equals(ShadowToast.getTextOfLatestToast()));
        // A null and an empty id both count as having no legion.
        assertEquals("", UserSession.getLegionId() == null ? "" : UserSession.getLegionId());
        // The count goes from three to two once the member has quit.
        assertEquals(2, LegionFixture.detail(legion.getId()).getMemCount());
    }

    /** The creator dismisses the legion; the screen closes and the server no longer has it. */
    @Test
    public void creatorDismisses() throws Exception {
        assertTrue(api.setupLegion(legion).isSuccess());
        ActivityLegionDetail detail = open();
        await(() -> shown(detail, R.id.tv_operate));

        detail.findViewById(R.id.tv_operate).performClick();
        LegionFixture.okDialog(detail);

        // The activity finishes itself after the dismissal, and the toast is checked only once
        // that has happened.
        await(detail::isFinishing);
        assertEquals(detail.getString(R.string.dismiss_legion_success), ShadowToast.getTextOfLatestToast());
        // Once the legion is dismissed, loading its detail answers with this code instead of data.
        assertEquals(-1101, api.loadLegionDetail(legion.getId()).code);
    }
}
