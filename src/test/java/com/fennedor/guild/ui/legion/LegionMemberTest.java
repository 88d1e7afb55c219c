/*
 * Exercises the legion member list as the creator of a fresh three-member legion. @Before opens
 * the detail, taps the last child of the avatar row to reach the list, and waits for three rows.
 * menu() then taps a row and picks an item from the menu that tap shows. Outcomes are checked on
 * the server through loadLegionMembers and the legion detail.
 */
package com.fennedor.guild.ui.legion;

import static com.fennedor.guild.TestSupport.await;
import static com.fennedor.guild.ui.legion.LegionFixture.api;
import static com.fennedor.guild.ui.legion.LegionFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The creator opens the member list from the detail's member count, appoints a role and kicks a member. */
@RunWith(RobolectricTestRunner.class)
public class LegionMemberTest {
    private Legion legion;
    private Activity members;

    @Before
    public void openMembers() throws Exception {
        TestSupport.startServer();
        legion = LegionFixture.created("qq-colonel", "13900000031");
        ActivityLegionDetail detail = LegionFixture.openDetail(legion);
        ViewGroup bed = detail.findViewById(R.id.view_bed_legion_mem);
        // The row fills asynchronously, and its fourth child is the count that opens the list.
        await(() -> bed.getChildCount() == 4); // three avatars and the count
        bed.getChildAt(3).performClick();
        members = TestSupport.launch(shadowOf(detail).getNextStartedActivity());
        await(() -> rows(members).size() == 3);
    }

    /** Taps a member's row and the menu item at index (私聊, 查看资料, 军团职位, 踢出军团). */
    private void menu(int row, int index) {
        ListView list = members.findViewById(R.id.listview);
        // Adds the header count, so row 0 is the first member.
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + row);
        ((ViewGroup) members.findViewById(R.id.container_menu)).getChildAt(index).performClick();
    }

    /**
     * Loads from the server each time and returns null when no member has that name, as after a
     * kick.
     */
    private static LegionMember member(Legion legion, String userName) {
        for (LegionMember m : (List<LegionMember>) api.loadLegionMembers(legion.getId()).data) {
            if (m.getUserName().equals(userName)) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void creatorAppointsAVice() throws Exception {
        // The name is read before the menu opens, because row 1 is the member who gets the role.
        String name = ((LegionMember) rows(members).get(1)).getUserName();
        menu(1, 2);
        // The role item starts a roles screen, which the test launches by hand.
        Activity roles = TestSupport.launch(shadowOf(members).getNextStartedActivity());
        ListView list = roles.findViewById(R.id.listview);

        shadowOf(list).performItemClick(list.getHeaderViewsCount()); // role 3, the first row

        await(() -> roles.getString(R.string.update_appoint_success).equals(ShadowToast.getTextOfLatestToast()));
        // The role is read back from the server, not from the list.
        assertEquals(3, member(legion, name).getUserLegionRole());
    }

    @Test
    public void creatorKicksAMemberButNotHimself() throws Exception {
        // Row 0 is the creator, whom the list refuses to kick; the toast is already there, so no
        // wait follows.
        menu(0, 3);
        assertEquals(members.getString(R.string.u_can_not_kick_out_your_self), ShadowToast.getTextOfLatestToast());

        // The name is taken before the kick so the member can be looked up afterwards.
        String name = ((LegionMember) rows(members).get(2)).getUserName();
        menu(2, 3);

        // The list drops to two rows once the kick succeeds.
        await(() -> rows(members).size() == 2);
        assertEquals(null, member(legion, name));
        assertEquals(2, LegionFixture.detail(legion.getId()).getMemCount());
    }
}
