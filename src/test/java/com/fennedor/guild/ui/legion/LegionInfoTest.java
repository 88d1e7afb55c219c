/*
 * Checks two screens reached from a created legion's detail: the info page of the legion chat and
 * the level explanation. Each test gets a fresh server and a three-member legion with its creator
 * signed in, then walks there with clickThrough, which launches each started intent by hand.
 */
package com.fennedor.guild.ui.legion;

import static com.fennedor.guild.TestSupport.await;
import static com.fennedor.guild.ui.legion.LegionFixture.api;
import static com.fennedor.guild.ui.legion.LegionFixture.clickThrough;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.util.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legion info reached from the legion chat, and the level explanation reached from the detail. */
@RunWith(RobolectricTestRunner.class)
public class LegionInfoTest {
    private Legion legion;

    @Before
    public void createdLegion() throws Exception {
        TestSupport.startServer();
        // Leaves "qq-info" signed in, so the role shown below is the creator's.
        legion = LegionFixture.created("qq-info", "13900000051");
    }

    /** The legion chat's title icon opens the info, which shows my role and turns message reminders off. */
    @Test
    public void chatInfoShowsRoleAndTogglesReminder() throws Exception {
        Activity chat = clickThrough(LegionFixture.openDetail(legion), R.id.tv_legion_chat);
        Activity info = clickThrough(chat, R.id.img_title_right);
        TextView role = info.findViewById(R.id.txt_role);
        // The role text is filled in after a load, so the test waits until it is non-empty.
        await(() -> role.getText().length() > 0);
        assertEquals("军团职务：" + RoleResources.getRoleName(4), role.getText().toString());
        // Reminders start switched on; the switcher click changes the stored preference without a
        // wait.
        assertTrue(AppPreferences.isLegionRemind(legion));

        info.findViewById(R.id.img_switcher).performClick();

        assertFalse(AppPreferences.isLegionRemind(legion));
    }

    /** A check-in earns the legion glory, shown against the next level's need. */
    @Test
    public void levelExplanationShowsGlory() throws Exception {
        // The creator checks in before the detail opens, and that check-in is what gives the
        // legion its one point of glory.
        api.checkIn();
        ActivityLegionDetail detail = LegionFixture.openDetail(legion);

        Activity level = clickThrough(detail, R.id.ll_legion_wrapper);

        TextView glory = level.findViewById(R.id.tv_legion_glory);
        // Expects one point of glory against the level-1 need taken from RoleResources.
        await(() -> glory.getText().toString().equals("1/" + RoleResources.getLevelLimit(1)));
        // Three members: the creator plus the two that created() admits.
        assertEquals("成员: 3", ((TextView) level.findViewById(R.id.tv_legion_member_count)).getText().toString());
    }
}
