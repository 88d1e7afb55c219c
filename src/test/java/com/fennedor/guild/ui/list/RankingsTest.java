/*
 * Checks the rank tab of the main screen against a fresh test server. The test opens ActivityMain,
 * picks the fourth tab, finds RankFragment and its child board fragments, and waits for their
 * lists to bind. On each board, list position 0 is a header whose three slots show the top three,
 * while the wrapped adapter holds the rest. Selecting another tab in RankFragment brings up other
 * boards; row clicks and the title button are checked through the intents they start.
 */
package com.fennedor.guild.ui.list;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.ui.ActivityMain;
import com.fennedor.guild.ui.discover.ActivitySearch;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.view.TabContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The rank tab's boards list the server's order, the top three in the header; rows open details; title-right opens search. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    @Test
    public void boardsShowTheTopThreeInTheHeaderAndTheRestBelow() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-r1", "Ran");
        // launch builds the main activity from the intent.
        FragmentActivity main = (FragmentActivity) TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        ((TabContainer) main.findViewById(R.id.container_tab)).getChildAt(3).performClick();
        // Lets the tab click commit its fragment before the fragments are searched.
        ShadowLooper.idleMainLooper();
        RankFragment rank = (RankFragment) find(main.getSupportFragmentManager().getFragments(), RankFragment.class);
        // The boards are child fragments of RankFragment, and each has its own listview.
        ListView guilds = listOf(rank, GuildRankFragment.class), candidates = listOf(rank, RankMemberFragment.class);
        // Both headers bind only after their loads, and slot returns null until then.
        await(() -> slot(guilds, 1) != null && slot(candidates, 1) != null);
        assertEquals("星辰公会", slot(guilds, 1)); // the most members
        assertEquals("小雪", slot(candidates, 1)); // no votes yet: the server's order

        ((TabLayout) rank.getView().findViewById(R.id.tab_layout)).getTabAt(3).select();
        // Runs the tab switch so the second pair of boards is attached before lookup.
        ShadowLooper.idleMainLooper();
        ListView games = listOf(rank, GameRankFragment.class), players = listOf(rank, RankUserFragment.class);
        // By downloads: 甜心消消乐 300, 三国战纪 120, 仙侠奇缘 80 in the header (first in the middle), 极速赛车 40 below.
        await(() -> rows(games).getCount() == 1 && rows(players).getCount() == 4); // 7 players, 3 in the header
        // Slot 1 is the middle slot, which holds the first-ranked; slot 0 holds the second.
        assertEquals("甜心消消乐", slot(games, 1));
        assertEquals("三国战纪", slot(games, 0));
        // Position 1 is the first row after the header, here the fourth game by downloads.
        games.performItemClick(null, 1, games.getAdapter().getItemId(1));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityGameDetail.class.getName(), detail.getComponent().getClassName());
        // The clicked game travels in the "game" extra.
        assertEquals("极速赛车", ((Game) detail.getParcelableExtra("game")).getName());

        rank.getView().findViewById(R.id.img_title_right).performClick();
        assertEquals(ActivitySearch.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first text of the header's slot (0..2; the first-ranked shows in the middle), null before it is bound. */
    private static String slot(ListView board, int index) {
        // Position 0 is the header, rebuilt from the current data on each call.
        ViewGroup header = (ViewGroup) board.getAdapter().getView(0, null, board);
        int[] ids = {R.id.content_0, R.id.content_1, R.id.content_2};
        // Returns null when the slot has no child yet; a slot view that cannot be found throws
        // instead.
        TextView first = (TextView) ((ViewGroup) header.findViewById(ids[index])).getChildAt(0);
        return first == null ? null : first.getText().toString();
    }

    private static Adapter rows(ListView list) {
        // Only the rows below the header, without the header itself.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static ListView listOf(Fragment host, Class<?> fragmentType) {
        return find(host.getChildFragmentManager().getFragments(), fragmentType).getView().findViewById(R.id.listview);
    }

    /**
     * Compares exact classes, so subclasses do not match; an AssertionError is thrown when no
     * fragment of the type is attached.
     */
    private static Fragment find(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (f.getClass() == type) {
                return f;
            }
        }
        throw new AssertionError(type + " not shown");
    }
}
