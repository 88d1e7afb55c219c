package com.fennedor.guild.ui.chat;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Contact;
import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.ActivityMain;
import com.fennedor.guild.ui.chat.manager.ConversationManager;
import com.fennedor.guild.ui.discover.ActivityActivityDetail;
import com.fennedor.guild.ui.legion.ActivityLegionInfo;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.ui.chat.manager.MessageManager;
import com.fennedor.guild.util.session.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** K1: the chat tab lists the private conversations; its header rows open the notices (K4), the events (D9) and the legion chat room (K2), its title the contacts (U4). */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {

    /** The main screen, on its first tab (chat), and that tab's list. */
    private static ListView chatTab(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConversationListFragment) {
                return fragment.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no chat tab");
    }

    private static ConversationListAdapter adapterOf(ListView list) {
        return (ConversationListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void chatIsListedOpensAndIsDeleted() throws Exception {
        TestSupport.startServer();
        Activity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        TestSupport.signIn("qq-list", "Ann");
        ShadowLooper.idleMainLooper(); // the main screen hears the login and connects the chat
        MessageManager manager = MessageManager.getInstance();
        Conversation chat = new Conversation();
        chat.setCid(ConversationManager.digest(UserSession.getCurrentUserId()));
        chat.setType(0);
        chat.setTargetId(UserSession.getCurrentUserId());
        chat.setTitle("Ann");
        manager.setCurrentConversation(chat);
        manager.sendWithRetry(manager.buildTextContent("hello"));
        await(() -> manager.getConversations().size() == 1 && "hello".equals(manager.getConversations().get(0).getLatestContent()));
        manager.setCurrentConversation(null);

        ListView list = chatTab(main);
        ConversationListAdapter adapter = adapterOf(list);
        await(() -> adapter.getCount() == 1);
        View row = adapter.getView(0, null, list);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("hello", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        int position = list.getHeaderViewsCount();
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        Intent opened = nextStarted();
        assertEquals(ActivityChat.class.getName(), opened.getComponent().getClassName());
        assertEquals(chat.getCid(), ((Conversation) opened.getParcelableExtra("data")).getCid());

        row.findViewById(R.id.tv_delete).performClick();
        await(() -> adapter.getCount() == 0);
        manager.clearConversations(); // reloads from the local store
        assertTrue(manager.getConversations().isEmpty());
    }

    @Test
    public void headerRowsOpenNoticesAndEventsAndTitleOpensContacts() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-list-header", "Bo");
        User star = new User(new JSONObject().put("user_id", "1"));
        assertTrue(GuildApi.getInstance().addFriend(star).isSuccess());
        Activity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        ListView list = chatTab(main);

        list.findViewById(R.id.include_system_message).performClick();
        assertEquals(ActivitySystemInformList.class.getName(), nextStarted().getComponent().getClassName());

        list.findViewById(R.id.include_activity_list).performClick();
        Activity events = TestSupport.launch(nextStarted());
        ListView eventList = events.findViewById(R.id.listview);
        await(() -> eventList.getAdapter().getCount() - eventList.getHeaderViewsCount() - eventList.getFooterViewsCount() == 2);
        eventList.getAdapter().getView(eventList.getHeaderViewsCount(), null, eventList).findViewById(R.id.img).performClick();
        assertEquals(ActivityActivityDetail.class.getName(), nextStarted().getComponent().getClassName());

        main.findViewById(R.id.txt_title_right).performClick();
        Activity contacts = TestSupport.launch(nextStarted());
        ListView contactList = contacts.findViewById(R.id.listview);
        await(() -> contactList.getAdapter().getCount() > contactList.getHeaderViewsCount()
                && contactList.getAdapter().getItem(contactList.getHeaderViewsCount()) instanceof Contact);
        assertEquals("1", ((Contact) contactList.getAdapter().getItem(contactList.getHeaderViewsCount())).getId());
        int row = contactList.getHeaderViewsCount();
        contactList.performItemClick(null, row, contactList.getAdapter().getItemId(row));
        assertEquals(ActivityUserDetail.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** K1 to K2: a member of a created legion finds its chat room in the header; a message there becomes the row's latest. */
    @Test
    public void legionChatRoomRowOpensTheGroupChat() throws Exception {
        TestSupport.startServer();
        Activity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        Legion legion = ChatFixture.created("qq-room", "13700000003");
        View room = chatTab(main).findViewById(R.id.include_legion_chat_room);
        await(() -> room.getVisibility() == View.VISIBLE);
        assertEquals(legion.getName(), ((TextView) room.findViewById(R.id.tv_name)).getText().toString());

        room.performClick();
        ActivityChat chat = (ActivityChat) TestSupport.launch(nextStarted());
        ((EditText) chat.findViewById(R.id.edit_content)).setText("hi all");
        chat.findViewById(R.id.tv_send).performClick();

        await(() -> ((TextView) room.findViewById(R.id.tv_content)).getText().toString().endsWith("qq-room:hi all"));
        chat.findViewById(R.id.img_title_right).performClick();
        assertEquals(ActivityLegionInfo.class.getName(), nextStarted().getComponent().getClassName());
    }
}
