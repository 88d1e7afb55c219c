/*
 * Covers the manage screen that a legion's creator reaches from the detail's title button, plus
 * the detail's list of settled games. Each test starts a server with a created three-member legion
 * whose creator is signed in, opens screens through clickThrough or by launching started intents,
 * drives them with clicks, and checks the outcome on the server. Screens that return results are
 * bridged by hand: the child's result code and intent are read and handed to the parent with
 * receiveResult.
 */
package com.fennedor.guild.ui.legion;

import static com.fennedor.guild.TestSupport.await;
import static com.fennedor.guild.ui.legion.LegionFixture.api;
import static com.fennedor.guild.ui.legion.LegionFixture.clickThrough;
import static com.fennedor.guild.ui.legion.LegionFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionNotice;
import com.fennedor.guild.server.GuildServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The creator manages the legion: telephone, settled games, announcements; the settled games list. */
@RunWith(RobolectricTestRunner.class)
public class ManageLegionTest {
    private Legion legion;

    @Before
    public void createdLegion() throws Exception {
        TestSupport.startServer();
        // Leaves the creator "qq-manager" signed in, the only user these tests act as.
        legion = LegionFixture.created("qq-manager", "13900000021");
    }

    /** A new telephone with its SMS code is saved. */
    @Test
    public void managerChangesTelephone() throws Exception {
        Activity manage = clickThrough(LegionFixture.openDetail(legion), R.id.txt_title_right);
        manage.findViewById(R.id.txt_change_telephone).performClick();
        ((EditText) manage.findViewById(R.id.et_telephone)).setText("13900000029");
        manage.findViewById(R.id.txt_get_verify_code).performClick();
        // The code request completes asynchronously, so the server holds a code for the new phone
        // only once it arrives.
        await(() -> GuildServer.smsCode("13900000029") != null);
        ((EditText) manage.findViewById(R.id.et_code)).setText(GuildServer.smsCode("13900000029"));

        // On this screen the title's right button saves the changes.
        manage.findViewById(R.id.txt_title_right).performClick();

        await(() -> manage.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast()));
        // The saved phone is read from the server, not from the form.
        assertEquals("13900000029", LegionFixture.detail(legion.getId()).getLegion().getTelephone());
    }

    /** A new flag alone (telephone unchanged) is saved too. */
    @Test
    public void managerChangesFlag() throws Exception {
        Activity manage = clickThrough(LegionFixture.openDetail(legion), R.id.txt_title_right);
        manage.findViewById(R.id.img_flag).performClick();
        // The flag picker is started for a result, and the request is kept so its answer can be
        // relayed later.
        ShadowActivity.IntentForResult pick = shadowOf(manage).getNextStartedActivityForResult();
        Activity flags = TestSupport.launch(pick.intent);
        // Waits for the picker to list its four flags.
        await(() -> rows(flags).size() == 4);
        ListView list = flags.findViewById(R.id.listview);
        // Picks the third flag row, which is expected to be saved as a URL ending in flag3.png.
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 2);
        // Hands the picker's result back to the manage screen, as the system would.
        shadowOf(manage).receiveResult(pick.intent, shadowOf(flags).getResultCode(), shadowOf(flags).getResultIntent());

        manage.findViewById(R.id.txt_title_right).performClick();

        await(() -> manage.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LegionFixture.detail(legion.getId()).getLegion().getFlagUrl().endsWith("flag3.png"));
    }

    /** From the manage screen's "+" cell the creator settles the legion in a game. */
    @Test
    public void managerSettlesInAGame() throws Exception {
        Activity manage = clickThrough(LegionFixture.openDetail(legion), R.id.txt_title_right);
        ListView grid = manage.findViewById(R.id.listview);
        // With no settled games the grid has a single row.
        await(() -> rows(manage).size() == 1);
        ((ViewGroup) grid.getAdapter().getView(grid.getHeaderViewsCount(), null, grid)).getChildAt(0).performClick();
        // That first cell starts the game search.
        Activity search = TestSupport.launch(shadowOf(manage).getNextStartedActivity());
        // Waits for the search to list four games.
        await(() -> rows(search).size() == 4);
        ListView list = search.findViewById(R.id.listview);

        // The operate button of the first game settles the legion in that game.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_operate).performClick();

        // The row is rebuilt on every poll, so the label reflects the game's current state once
        // the server confirms.
        await(() -> "已入驻".equals(((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_operate)).getText()));
        assertEquals(1, LegionFixture.detail(legion.getId()).getGameList().size());
    }

    /** In edit mode a tap on a settled game removes it. */
    @Test
    public void managerRemovesASettledGame() throws Exception {
        // Settles the legion in game 3 through the API first, so the grid has a game to remove.
        assertTrue(api.invadeLegion(legion.getId(), new Game(new JSONObject().put("game_id", "3"))).isSuccess());
        Activity manage = clickThrough(LegionFixture.openDetail(legion), R.id.txt_title_right);
        ListView grid = manage.findViewById(R.id.listview);
        // Unwraps the header adapter so that the items themselves are counted.
        BaseListAdapter<?> games = (BaseListAdapter<?>) ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
        // Waits until the wrapped adapter holds two items, which shows the grid has loaded.
        await(() -> games.getItems().size() == 2);
        // Edit mode makes a tap on a settled game remove it.
        manage.findViewById(R.id.txt_edit).performClick();

        ((ViewGroup) grid.getAdapter().getView(grid.getHeaderViewsCount(), null, grid)).getChildAt(1).performClick();

        // The first row is rebuilt on every poll; its second cell turns invisible once the game is
        // gone.
        await(() -> ((ViewGroup) grid.getAdapter().getView(grid.getHeaderViewsCount(), null, grid)).getChildAt(1).getVisibility() == View.INVISIBLE);
        // The games load for page "0" reports 0 in extra once nothing is settled.
        assertEquals(0, api.loadLegionGames(legion.getId(), "0").extra);
    }

    /** An announcement written in the editor shows in the list. */
    @Test
    public void managerPublishesAnnouncement() throws Exception {
        Activity manage = clickThrough(LegionFixture.openDetail(legion), R.id.txt_title_right);
        Activity notices = clickThrough(manage, R.id.txt_legion_announcement);
        // Waits for the list's first load, so the single row awaited below is the new
        // announcement.
        TestSupport.awaitLoaded(notices);
        notices.findViewById(R.id.img_title_right).performClick();
        // The editor is started for a result, which is relayed back to the list below.
        ShadowActivity.IntentForResult edit = shadowOf(notices).getNextStartedActivityForResult();
        Activity editor = TestSupport.launch(edit.intent);
        ((EditText) editor.findViewById(R.id.edit_content)).setText("今晚八点集合");
        editor.findViewById(R.id.txt_title_right).performClick();
        // Returning the editor's result is what makes the list show the announcement.
        shadowOf(notices).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        await(() -> rows(notices).size() == 1);
        assertEquals("今晚八点集合", ((LegionNotice) rows(notices).get(0)).getContent());
        assertEquals(notices.getString(R.string.announcement_issue_success), ShadowToast.getTextOfLatestToast());
    }

    /** On the detail, "check all games" lists the games the legion is settled in. */
    @Test
    public void settledGamesAreListed() throws Exception {
        // Game 3 is settled through the API, so the detail has a game to list behind the check-all
        // entry.
        assertTrue(api.invadeLegion(legion.getId(), new Game(new JSONObject().put("game_id", "3"))).isSuccess());
        ActivityLegionDetail detail = LegionFixture.openDetail(legion);
        // isShown also needs every ancestor visible, so this waits for the whole games section.
        await(() -> detail.findViewById(R.id.txt_check_all_games).isShown());

        Activity games = clickThrough(detail, R.id.txt_check_all_games);

        await(() -> rows(games).size() == 1);
        // The one settled game is game 3, listed under its name.
        assertEquals("甜心消消乐", ((Game) rows(games).get(0)).getName());
    }
}
