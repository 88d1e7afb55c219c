/*
 * Builds legion state on the test server through the GuildApi singleton so that tests can open
 * screens against it, and adds helpers for reaching into those screens. Setup runs in a fixed
 * order. found signs in a guild member who founds the legion. admit signs each applicant in to
 * apply, then signs the creator in to approve pending applications. created adds setupLegion on
 * top. Every setup helper changes the signed-in user as it goes, and that session is shared by all
 * code, so callers must sign in again whenever they need another user.
 */
package com.fennedor.guild.ui.legion;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.RootDialog;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionCreator;
import com.fennedor.guild.entity.LegionDetail;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.server.GuildServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the legion tests set up through GuildApi before the screen under test: guild members, a legion, its members. */
public final class LegionFixture {
    /**
     * One client for every helper and test; it always acts as whichever user signed in last.
     */
    static final GuildApi api = GuildApi.getInstance();

    private LegionFixture() {
    }

    /** Signs in (making the account on first use) and joins guild 1. */
    public static void guildMember(String snsId) throws Exception {
        TestSupport.signIn(snsId, snsId);
        // Guild 1 is the only guild these fixtures join.
        assertTrue(api.joinGuild(new Guild(new JSONObject().put("guild_id", "1"))).isSuccess());
    }

    /** A new member of guild 1 founds a legion (still in preparation); stays signed in as its creator. */
    public static Legion found(String snsId, String phone) throws Exception {
        guildMember(snsId);
        // Requesting a code makes the server hold one for this phone, which smsCode reads back
        // below.
        assertTrue(api.requestCode(phone, 3).isSuccess());
        LegionCreator creator = new LegionCreator();
        creator.name = "Legion of " + snsId;
        creator.flagUrl = "flag";
        creator.colonelName = snsId;
        creator.city = "上海";
        creator.colonelTelephone = phone;
        // Reads the code straight from the in-process server rather than from an SMS.
        creator.code = GuildServer.smsCode(phone);
        // Returns the legion the server made, still in preparation; later calls identify it by its
        // id.
        return (Legion) api.createLegion(creator).data;
    }

    /** New guild members apply to the legion and its creator admits them; ends signed in as the creator. */
    static void admit(Legion legion, String creatorSnsId, String... memberSnsIds) throws Exception {
        for (String member : memberSnsIds) {
            guildMember(member);
            // Each applicant applies while signed in as themselves.
            assertTrue(api.joinLegion(legion).isSuccess());
        }
        TestSupport.signIn(creatorSnsId, creatorSnsId);
        // Scans the creator's first page of informs for applications.
        for (SystemInform apply : (List<SystemInform>) api.loadSystemInforms("0").data) {
            JSONObject data = new JSONObject(apply.getData());
            // Skips other types and applications that already carry process_agree, so a repeated
            // admit only handles new ones; an application beyond page "0" is not admitted.
            if (apply.getType() != 1024 || data.has("process_agree")) {
                continue;
            }
            String applicant = data.getString("user_id");
            // The serial id ties the admission to that application's inform.
            assertTrue(api.admitLegionMember(legion.getId(), applicant, apply.getSerialId()).isSuccess());
        }
    }

    static LegionDetail detail(String legionId) {
        // Loads fresh from the server on each call, so tests see the state their actions left.
        return (LegionDetail) api.loadLegionDetail(legionId).data;
    }

    static Intent detailIntent(Legion legion) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityLegionDetail.class).putExtra("legion", legion);
    }

    /** A legion set up with three members (the creator and two admitted), its creator signed in. */
    static Legion created(String creatorSnsId, String phone) throws Exception {
        Legion legion = found(creatorSnsId, phone);
        // Member accounts derive from the creator's id: "qq-info" gets "qq-info-m1" and
        // "qq-info-m2".
        admit(legion, creatorSnsId, creatorSnsId + "-m1", creatorSnsId + "-m2");
        assertTrue(api.setupLegion(legion).isSuccess());
        return legion;
    }

    /** Opens the detail screen of the legion once it shows as created; a click there then opens the next screen. */
    static ActivityLegionDetail openDetail(Legion legion) throws Exception {
        ActivityLegionDetail detail = Robolectric.buildActivity(ActivityLegionDetail.class, detailIntent(legion)).setup().get();
        // Only waits for the view to exist; its text may still be loading.
        TestSupport.await(() -> detail.findViewById(R.id.tv_legion_member_count) != null);
        return detail;
    }

    /** Clicks the view and launches the screen that the click started. */
    static Activity clickThrough(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        // Under Robolectric the click only records the started intent, and launch builds that
        // activity from it.
        return TestSupport.launch(shadowOf(from).getNextStartedActivity());
    }

    /** The list rows of a list screen (R.id.listview), without its headers and footers. */
    static List<Object> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.listview);
        List<Object> rows = new ArrayList<>();
        // Adapter positions count headers first, so with five positions, one header and one footer
        // this reads positions 1 to 3.
        for (int k = list.getHeaderViewsCount(); k < list.getAdapter().getCount() - list.getFooterViewsCount(); k++) {
            rows.add(list.getAdapter().getItem(k));
        }
        return rows;
    }

    /** The dialog showing on the screen (RootDialog), its root view. */
    static View dialog(FragmentActivity activity) {
        // Runs pending main-thread work so that a dialog fragment committed by a click is attached
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last RootDialog that has a view, so when several are attached the one
            // later in the list wins; the result is null when none shows.
            if (fragment instanceof RootDialog && fragment.getView() != null) {
                shown = fragment.getView();
            }
        }
        return shown;
    }

    /** Presses the OK button of the dialog showing. */
    static void okDialog(FragmentActivity activity) {
        // Throws a NullPointerException when no dialog is showing, which fails the calling test at
        // once.
        dialog(activity).findViewById(R.id.txt_ok).performClick();
    }
}
