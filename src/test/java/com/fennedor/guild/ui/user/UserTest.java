/*
 * Tests another user's profile screen with Robolectric against the test server: the guild block,
 * the diary and game strips, adding a friend, reporting, and the contact list reached from the
 * main screen. Setup signs in an author who publishes an image diary and downloads a game, keeps
 * the author's id, then signs in a viewer, so every test acts as the viewer looking at the author.
 * Profiles are opened with a USER extra holding only an id, and the screens fill in the rest from
 * the server.
 */
package com.fennedor.guild.ui.user;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Contact;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.ActivityMain;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.util.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Another user's profile, their diaries and games, adding them as a friend, reporting them, the contact list. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * Captured in setup while the author is still signed in; the profile, diary, game and friend
     * checks all key on it.
     */
    private String authorId;

    /** An author with one image diary and one downloaded game; then the viewer signs in. */
    @Before
    public void twoUsers() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-author", "Author");
        authorId = UserSession.getCurrentUserId();
        Diary diary = new Diary();
        diary.setContent("今天通关了");
        diary.setImgList(new ArrayList<>(Collections.singletonList(AppPaths.BASE_URL + "files/d1.png")));
        assertTrue(GuildApi.getInstance().publishDiary(diary).isSuccess());
        Game game = new Game();
        game.setId("1");
        // Game 1 becomes the author's one playing game, the single child openAuthor waits for.
        assertTrue(GuildApi.getInstance().downloadGame(game).isSuccess());
        // From here on, API calls and screens act as the viewer.
        TestSupport.signIn("qq-viewer", "Viewer");
    }

    private static ListAdapter rows(Activity a) {
        ListAdapter adapter = ((ListView) a.findViewById(R.id.listview)).getAdapter();
        // Headers are unwrapped so counts and items cover only the data rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The author's profile, once loaded from the server. */
    private Activity openAuthor() throws Exception {
        User user = new User();
        user.setId(authorId);
        Activity detail = Robolectric.buildActivity(ActivityUserDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityUserDetail.class).putExtra("USER", user)).setup().get();
        // The extra carries only the id, so one playing game appearing shows that the server's
        // profile has loaded; the name below comes from that answer.
        await(() -> ((ViewGroup) detail.findViewById(R.id.img_bed_playing_games)).getChildCount() == 1);
        assertEquals("Author", ((TextView) detail.findViewById(R.id.txt_name)).getText().toString());
        return detail;
    }

    private static Activity next(Activity from) throws Exception {
        // Launches whatever from started last, without checking its class.
        return TestSupport.launch(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void profileShowsTheGuildAndOpensItsManager() throws Exception {
        User mm = new User();
        mm.setId("2");
        Activity detail = Robolectric.buildActivity(ActivityUserDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityUserDetail.class).putExtra("USER", mm)).setup().get();

        // User 2 on the test server belongs to a guild; the test waits for the guild name before
        // checking the manager line.
        await(() -> "星辰公会".equals(((TextView) detail.findViewById(R.id.tv_guild_name)).getText().toString()));
        assertEquals("会长：星辰会长", ((TextView) detail.findViewById(R.id.tv_guild_manager_name)).getText().toString());
        detail.findViewById(R.id.iv_guild_manager_avatar).performClick();
        // Tapping the manager's avatar opens a profile for user 1, passed the same way as a USER
        // extra.
        assertEquals("1", ((User) shadowOf(detail).getNextStartedActivity().getParcelableExtra("USER")).getId());
    }

    @Test
    public void profileOpensTheUsersDiaries() throws Exception {
        Activity detail = openAuthor();
        ((ViewGroup) detail.findViewById(R.id.img_bed)).getChildAt(0).performClick();
        Activity diaries = next(detail);

        await(() -> rows(diaries).getCount() == 1);
        assertEquals("今天通关了", ((Diary) rows(diaries).getItem(0)).getContent());
    }

    @Test
    public void profileOpensTheGamesTheUserPlays() throws Exception {
        Activity detail = openAuthor();
        ((ViewGroup) detail.findViewById(R.id.img_bed_playing_games)).getChildAt(0).performClick();
        Activity games = next(detail);

        await(() -> rows(games).getCount() == 1);
        // Game 1 on the server is named 三国战纪.
        assertEquals("三国战纪", ((Game) rows(games).getItem(0)).getName());
        ListView list = games.findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        assertEquals(ActivityGameDetail.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addFriendFromProfile() throws Exception {
        Activity detail = openAuthor();
        detail.findViewById(R.id.txt_add_friend).performClick();

        await(() -> detail.getString(R.string.add_success).equals(ShadowToast.getTextOfLatestToast()));
        // After a successful add, the button hides, so the request cannot be sent twice from this
        // screen.
        assertEquals(View.GONE, detail.findViewById(R.id.txt_add_friend).getVisibility());
        List<Contact> friends = (List<Contact>) GuildApi.getInstance().loadFriends().data;
        // The viewer's friend list, read back from the server, now starts with the author.
        assertEquals(authorId, friends.get(0).getId());
    }

    @Test
    public void reportFromProfileMenu() throws Exception {
        Activity detail = openAuthor();
        // The title's right image opens a menu whose first entry is the report action.
        detail.findViewById(R.id.img_title_right).performClick();
        ViewGroup menu = detail.findViewById(R.id.container_menu);
        assertEquals("举报", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();

        await(() -> detail.getString(R.string.complain_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactListFromChatTabOpensTheFriend() throws Exception {
        User author = new User();
        author.setId(authorId);
        // The friendship is made through the API, so the contact list has one entry once it loads.
        assertTrue(GuildApi.getInstance().addFriend(author).isSuccess());
        Activity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        main.findViewById(R.id.txt_title_right).performClick();
        Activity contacts = next(main);

        await(() -> rows(contacts).getCount() == 1 && "Author".equals(((Contact) rows(contacts).getItem(0)).getName()));
        ListView list = contacts.findViewById(R.id.listview);
        // Position 1 counts a header row above the single contact; clicking it starts the author's
        // profile with a USER extra.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        Intent profile = shadowOf(contacts).getNextStartedActivity();
        assertEquals(authorId, ((User) profile.getParcelableExtra("USER")).getId());
    }
}
