/*
 * Checks the search screen against the test server: text typed into the search box reloads the
 * guild, legion and game tabs, each a fragment with its own list. The key changes once, so the
 * second query must replace the first one's rows rather than add to them. Rows are read through
 * the header wrapper, so counts never include header or footer views.
 */
package com.fennedor.guild.ui.discover;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.ui.game.ActivityGameDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen queries guilds, legions and games as the key changes; a row opens its detail; the ✕ clears the key, the back arrow closes. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void eachTabListsWhatTheKeyMatchesAndAGameRowOpensItsDetail() throws Exception {
        TestSupport.startServer();
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        ListView guilds = listOf(search, GuildListFragment.class), games = listOf(search, GameListFragment.class);
        EditText key = search.findViewById(R.id.edit_search);

        key.setText("星辰");
        // Results arrive asynchronously after each key change, so the count is waited for rather
        // than read at once.
        await(() -> rows(guilds).getCount() == 1);
        assertEquals("星辰公会", ((Guild) rows(guilds).getItem(0)).getName());
        assertEquals(0, rows(listOf(search, LegionListFragment.class)).getCount());
        key.setText("三国");
        // Both conditions are waited on together: the game match appears and the guild match left
        // by the first key is gone.
        await(() -> rows(games).getCount() == 1 && rows(guilds).getCount() == 0);

        // A null view is enough here; the click handler is given position 0 and the id the adapter
        // reports for that row.
        games.performItemClick(null, 0, games.getAdapter().getItemId(0));
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityGameDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("三国战纪", ((Game) opened.getParcelableExtra("game")).getName());

        // Clearing the key must leave the screen open; only the back arrow closes it.
        search.findViewById(R.id.but_close).performClick(); // the ✕ clears the key
        assertEquals("", key.getText().toString());
        assertFalse(search.isFinishing());
        search.findViewById(R.id.but_back).performClick();
        assertTrue(search.isFinishing());
    }

    private static Adapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Matches the exact fragment class, not subclasses, and fails the test when no such fragment
     * is attached; getView assumes the fragment's view has been created.
     */
    private static ListView listOf(ActivitySearch host, Class<?> fragmentType) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == fragmentType) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError(fragmentType + " not shown");
    }
}
