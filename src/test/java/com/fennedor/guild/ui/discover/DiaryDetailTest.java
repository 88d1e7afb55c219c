/*
 * Runs the diary page against the test server as user Cy, who signs in before each test. open
 * builds the page knowing only a diary id, so every test waits for a loaded field before acting.
 * send types into the emoji reply view and taps its send button. held and the direct
 * loadDiaryDetail calls read back what the server stored. menuItem opens the more menu, checks
 * that its one item is the expected one, and returns it for the test to click.
 */
package com.fennedor.guild.ui.discover;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.MenuDialog;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.DiaryComment;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.EmojiReplyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A diary's page: comments and replies, likes, deleting my own diary and reporting someone else's. */
@RunWith(RobolectricTestRunner.class)
public class DiaryDetailTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-diary-detail", "Cy");
    }

    /** The page as a system message opens it (ActivityDiaryDetail.startById): only the id is known. */
    private ActivityDiaryDetail open(String diaryId) {
        Diary diary = new Diary();
        // Only the id is set, so the page has to load the rest itself. The waits on txt_name or
        // tv_content confirm that it did.
        diary.setId(diaryId);
        return Robolectric.buildActivity(ActivityDiaryDetail.class, new Intent(app, ActivityDiaryDetail.class).putExtra("diary", diary)).setup().get();
    }

    private static String text(ActivityDiaryDetail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static void send(ActivityDiaryDetail detail, String text) {
        EmojiReplyView reply = detail.findViewById(R.id.emoji_reply_view);
        // editText is read as a field of the reply view; the send view belongs to that same view.
        reply.editText.setText(text);
        reply.findViewById(R.id.tv_send).performClick();
    }

    private static Diary held(String diaryId) {
        // The answer's extra holds the diary itself, while data holds its comments, as the comment
        // test reads.
        return (Diary) GuildApi.getInstance().loadDiaryDetail(diaryId, "0").extra;
    }

    @Test
    public void commentAndReplyReachTheServer() throws Exception {
        ActivityDiaryDetail detail = open("1");
        // Diary 1 comes from the server; its author's name appearing shows the load has finished.
        await(() -> text(detail, R.id.txt_name).equals("小雪"));
        ListView list = detail.findViewById(R.id.listview);
        ListAdapter comments = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        send(detail, "好耶");
        await(() -> comments.getCount() == 1);
        assertEquals("1", text(detail, R.id.tv_comment_count));
        // Clicking the first comment, which is Cy's own, makes the next send a reply to Cy. The
        // input's hint then names Cy.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("回复 Cy:", ((EmojiReplyView) detail.findViewById(R.id.emoji_reply_view)).editText.getHint().toString());
        send(detail, "再来");
        await(() -> comments.getCount() == 2);

        // The server lists the newest first: the reply at index 0 carries its target's name, and
        // the first comment follows it.
        List<DiaryComment> held = (List<DiaryComment>) GuildApi.getInstance().loadDiaryDetail("1", "0").data;
        assertEquals("再来", held.get(0).getContent());
        assertEquals("Cy", held.get(0).getTargetUserName());
        assertEquals("好耶", held.get(1).getContent());
    }

    @Test
    public void aDiaryIsLikedOnce() throws Exception {
        ActivityDiaryDetail detail = open("1");
        await(() -> text(detail, R.id.txt_name).equals("小雪"));
        TextView likes = detail.findViewById(R.id.tv_like_count);
        likes.performClick();
        await(likes::isSelected);
        // A second tap must neither unlike nor add a like. Idling the looper lets any answer to
        // that tap land before the count is checked.
        likes.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1", likes.getText().toString());
        assertEquals(1, held("1").getLikeCount());
        assertTrue(held("1").isSelfLike());
    }

    @Test
    public void myDiaryCanBeDeletedAndOthersReported() throws Exception {
        Diary mine = new Diary();
        mine.setContent("Mine");
        // publishDiary is relied on to set the id on the object passed in, since open then uses
        // mine.getId().
        GuildApi.getInstance().publishDiary(mine);
        ActivityDiaryDetail detail = open(mine.getId());
        await(() -> text(detail, R.id.tv_content).equals("Mine"));
        menuItem(detail, "删除动态").performClick();
        await(detail::isFinishing);
        assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // Cy's own dynamics list is empty afterwards, so the delete reached the server.
        assertTrue(((List<Diary>) GuildApi.getInstance().loadTargetUserDynamics(UserSession.getCurrentUserId(), "0").data).isEmpty());

        ActivityDiaryDetail other = open("1");
        await(() -> text(other, R.id.txt_name).equals("小雪"));
        // Someone else's diary offers reporting instead, again as the menu's only item.
        menuItem(other, "举报动态").performClick();
        await(() -> app.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The more icon's menu, which offers exactly one item. */
    private static TextView menuItem(ActivityDiaryDetail detail, String expected) {
        detail.findViewById(R.id.img_more).performClick();
        // Idling the looper commits the menu's DialogFragment, so findFragmentByTag finds it under
        // MenuDialog's class name.
        ShadowLooper.idleMainLooper();
        DialogFragment menu = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(MenuDialog.class.getName());
        // Only the first child of the dialog's root is taken, so the text check is what catches a
        // menu with different items.
        TextView item = (TextView) ((ViewGroup) menu.getDialog().findViewById(R.id.root)).getChildAt(0);
        assertEquals(expected, item.getText().toString());
        return item;
    }
}
