/*
 * Robolectric tests for a guild manager's edits, run against the local test server as the user who
 * manages guild 1. The @Before method opens the guild tab and waits until its title button becomes
 * the manager's button. It keeps the tab's view in page so that tests can later check that changes
 * made on other screens reach it. Each edit goes through a one-field editor activity whose result
 * is fed back by hand, then is checked on the server through GuildApi and on the page.
 */
package com.fennedor.guild.ui.guild;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.GuildDetail;
import com.fennedor.guild.entity.GuildNotice;
import com.fennedor.guild.ui.ActivityMain;
import com.fennedor.guild.view.TabContainer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The guild manager edits the MM introduction and publishes an announcement from the manage screen. */
@RunWith(RobolectricTestRunner.class)
public class ManageGuildTest {
    /**
     * The main activity and the guild tab's view, both set in openMyGuildAsManager and kept while
     * each test opens further screens.
     */
    private Activity main;
    private View page;

    @Before
    public void openMyGuildAsManager() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-star", "星辰会长");
        main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        ((TabContainer) main.findViewById(R.id.container_tab)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        page = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("fragment_guild").getView();
        TextView manage = page.findViewById(R.id.txt_title_right);
        // Waiting here makes sure the guild has loaded and the manager entry is showing before any
        // test clicks it.
        await(() -> main.getString(R.string.i_am_guild_manager).equals(manage.getText().toString()));
    }

    /** Opens the manage screen from my guild's "I am the manager" button. */
    private Activity openManage() throws Exception {
        page.findViewById(R.id.txt_title_right).performClick();
        // The manage screen is not started for a result, so it is launched from the next started
        // intent.
        return TestSupport.launch(shadowOf(main).getNextStartedActivity());
    }

    /** Clicks the view, types the text into the one-field editor it opens and confirms, handing the result back. */
    private static void edit(Activity from, int viewId, String text) throws Exception {
        from.findViewById(viewId).performClick();
        // The click must start the editor for a result; the recorded request supplies the intent
        // to launch and the one passed back with the result.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        Activity editor = TestSupport.launch(request.intent);
        ((EditText) editor.findViewById(R.id.edit_content)).setText(text);
        // Confirming sets the editor's result; receiveResult then delivers it to the calling
        // activity, as the framework would on return.
        editor.findViewById(R.id.txt_title_right).performClick();
        shadowOf(from).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void editedIntroductionReachesTheServerAndMyGuildPage() throws Exception {
        edit(openManage(), R.id.txt_mm_desc, "周末一起开黑");

        // The toast shows that the save finished, so the server and page checks after it can run
        // without waiting.
        await(() -> main.getString(R.string.edit_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("周末一起开黑", ((GuildDetail) GuildApi.getInstance().loadGuildDetail("1").data).getGuild().getManagerDesc());
        // The guild tab's page shows the new text without being reopened.
        assertEquals("周末一起开黑", ((TextView) page.findViewById(R.id.txt_mm_desc)).getText().toString());
    }

    @Test
    public void publishedAnnouncementShowsInTheListAndOnMyGuildPage() throws Exception {
        Activity manage = openManage();
        manage.findViewById(R.id.txt_guild_announcement).performClick();
        Activity notices = TestSupport.launch(shadowOf(manage).getNextStartedActivity());
        // Waits for the announcement list to finish loading before the editor is opened from it.
        TestSupport.awaitLoaded(notices);
        edit(notices, R.id.img_title_right, "今晚八点公会战");

        await(() -> notices.getString(R.string.announcement_issue_success).equals(ShadowToast.getTextOfLatestToast()));
        ListView list = notices.findViewById(R.id.listview);
        // The new announcement is the first data row, right after any header views.
        assertEquals("今晚八点公会战", ((GuildNotice) list.getItemAtPosition(list.getHeaderViewsCount())).getContent());
        // Page 0 of guild 1's announcements as the server holds them; the new one is expected
        // first.
        List<GuildNotice> held = (List<GuildNotice>) GuildApi.getInstance().loadGuildNotices("1", 0).data;
        assertEquals("今晚八点公会战", held.get(0).getContent());
        // The guild tab's announcement line is updated as well.
        assertEquals("今晚八点公会战", ((TextView) page.findViewById(R.id.tv_guild_notice)).getText().toString());
    }
}
