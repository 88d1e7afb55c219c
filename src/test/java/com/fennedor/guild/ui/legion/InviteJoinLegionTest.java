/*
 * Robolectric test for inviting a friend into a legion, run against the local test server. The
 * friend signs in first only so that their user id can be captured. The inviter then founds a
 * legion through LegionFixture and adds the friend, and the test drives the legion detail's member
 * grid and the invite screen. Finally the friend signs in again, and the test reads their newest
 * system inform from the server.
 */
package com.fennedor.guild.ui.legion;

import static com.fennedor.guild.TestSupport.await;
import static com.fennedor.guild.ui.legion.LegionFixture.api;
import static com.fennedor.guild.ui.legion.LegionFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.util.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The creator of a legion in preparation invites a friend from an empty slot of the member grid. */
@RunWith(RobolectricTestRunner.class)
public class InviteJoinLegionTest {

    @Test
    public void creatorInvitesAFriend() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-friend", "Fay");
        User friend = new User();
        // The id of the user signed in at this point is what identifies the friend to addFriend
        // and the invite list.
        friend.setId(UserSession.getCurrentUserId());
        Legion legion = LegionFixture.found("qq-inviter", "13900000041");
        assertTrue(api.addFriend(friend).isSuccess());
        ActivityLegionDetail detail = Robolectric.buildActivity(ActivityLegionDetail.class, LegionFixture.detailIntent(legion)).setup().get();
        ListView grid = detail.findViewById(R.id.listview);
        // Waits until the grid has at least one data row beyond its headers.
        await(() -> grid.getAdapter().getCount() > grid.getHeaderViewsCount());
        // The first data row is built from the adapter, and its second child group holds the
        // member slots.
        ViewGroup firstRow = (ViewGroup) grid.getAdapter().getView(grid.getHeaderViewsCount(), null, grid);
        ((ViewGroup) firstRow.getChildAt(1)).getChildAt(0).performClick(); // the first empty slot
        Activity invite = TestSupport.launch(shadowOf(detail).getNextStartedActivity());
        ListView contacts = invite.findViewById(R.id.listview);
        // The invite list must hold exactly the one added friend before a row is ticked.
        await(() -> rows(invite).size() == 1);

        // Ticks the only contact's check mark, and the title's right button then sends the
        // invitation.
        contacts.getAdapter().getView(contacts.getHeaderViewsCount(), null, contacts).findViewById(R.id.img_check).performClick();
        invite.findViewById(R.id.txt_title_right).performClick();

        await(() -> invite.getString(R.string.invite_success).equals(ShadowToast.getTextOfLatestToast()));
        // Switches back to the friend's session so that the informs loaded belong to the friend.
        TestSupport.signIn("qq-friend", "Fay");
        SystemInform invitation = ((List<SystemInform>) api.loadSystemInforms("0").data).get(0);
        // The invitation is expected as the first inform, with type 1026 and data that contains
        // the legion's id.
        assertEquals(1026, invitation.getType());
        assertTrue(invitation.getData().contains(legion.getId()));
    }
}
