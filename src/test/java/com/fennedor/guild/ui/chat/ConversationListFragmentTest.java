/*
 * Drives the main screen's chat tab against the test server, with ChatFixture standing in for
 * other users' devices. Most tests launch ActivityMain first and sign in after it, so the screen
 * connects the chat on that login. They then find the ConversationListFragment's list, header rows
 * and tab dot. The intents each click records are read back, or launched to continue inside the
 * opened screen. openRoom and the fields legion, member and room carry the legion chat state that
 * a test's later steps read. Notifications are found through the shadowed NotificationManager by
 * how their text ends.
 */
package com.fennedor.guild.ui.chat;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The chat tab lists the private conversations (one from another user's device); its header rows open the notices, the events and the legion chat room, its title the contacts. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {

    /** The main screen, on its first tab (chat), and that tab's list. */
    private static ListView chatTab(Activity main) {
        // Fragments are searched by type, not by tag or position. getView is non-null only once
        // the fragment has created its view.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConversationListFragment) {
                return fragment.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no chat tab");
    }

    /** The dot on the main screen's chat tab. */
    private static View chatTabDot(Activity main) {
        // The chat tab is taken as the container's first child, and its dot is looked up inside
        // that child.
        return ((ViewGroup) main.findViewById(R.id.container_tab)).getChildAt(0).findViewById(R.id.dot_new_msg);
    }

    private static ConversationListAdapter adapterOf(ListView list) {
        return (ConversationListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static ChatAdapter messagesOf(Activity chat) {
        // The chat screen's message list is unwrapped the same way, so item 0 is the first message
        // and not a header.
        return (ChatAdapter) ((HeaderViewListAdapter) ((ListView) chat.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter();
    }

    private static Intent nextStarted() {
        // Each call takes the next recorded intent off Robolectric's queue, so two calls read two
        // different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static NotificationManager notices() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The chat notification whose text ends with the given one, or null. */
    private static Notification notice(String text) {
        for (Notification notification : shadowOf(notices()).getAllNotifications()) {
            // The match is on the end of the text because room notices put the sender first, as in
            // qq-remind-m1:first. String.valueOf turns a missing text into "null" instead of
            // throwing.
            if (String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith(text)) {
                return notification;
            }
        }
        return null;
    }

    /** A message another user sent while this one was away is listed unread, dotted on the chat tab and notified once this one is in, then read and deleted. */
    @Test
    public void messageFromAnotherUserIsListedNotifiedReadAndDeleted() throws Exception {
        TestSupport.startServer();
        String[] bo = ChatFixture.account("qq-list-bo", "Bo");
        // buildCid derives the conversation id from Bo's and Ann's ids. The test needs that id to
        // check which conversation the row opens.
        String ann = ChatFixture.account("qq-list", "Ann")[0], cid = ConversationManager.buildCid(bo[0], ann);
        // Bo's token from account authorises this send, made before the main screen exists.
        ChatFixture.say(bo, "Bo", "PRIVATE", ann, cid, "Ann", "hello");

        Activity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        TestSupport.signIn("qq-list", "Ann"); // the main screen connects the chat on the login
        ListView list = chatTab(main);
        ConversationListAdapter adapter = adapterOf(list);
        // Both the row and the notification are awaited together, since they can arrive in either
        // order.
        await(() -> adapter.getCount() == 1 && notice("hello") != null);
        View row = adapter.getView(0, null, list);
        assertEquals("Bo", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("hello", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.dot_new_msg).getVisibility());
        assertEquals("Bo", notice("hello").extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        await(() -> chatTabDot(main).getVisibility() == View.VISIBLE);

        // performItemClick counts header rows, so the first conversation sits at the header count.
        int position = list.getHeaderViewsCount();
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        Intent opened = nextStarted();
        // The conversation travels as the parcelable extra "data", and its cid must equal the one
        // built above.
        assertEquals(cid, ((Conversation) opened.getParcelableExtra("data")).getCid());
        ChatAdapter messages = messagesOf(TestSupport.launch(opened));
        await(() -> messages.getCount() == 1 && "hello".equals(messages.getItem(0).getContent()));
        // Opening the chat must clear the list item's unread count and hide the tab dot. Both are
        // observed on the main activity, which stays alive.
        await(() -> adapter.getItem(0).getUnreadCount() == 0 && chatTabDot(main).getVisibility() == View.GONE);

        row.findViewById(R.id.tv_delete).performClick();
        await(() -> adapter.getCount() == 0);
        MessageManager.getInstance().reloadConversations(); // from the local store
        // Reloading from the local store shows that the delete was kept, not just dropped from the
        // adapter.
        assertTrue(MessageManager.getInstance().getConversations().isEmpty());
    }

    @Test
    public void headerRowsOpenNoticesAndEventsAndTitleOpensContacts() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-list-header", "Bo");
        // Befriending a user with id 1 gives the contact list one known entry to check later.
        User star = new User(new JSONObject().put("user_id", "1"));
        assertTrue(GuildApi.getInstance().addFriend(star).isSuccess());
        Activity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        ListView list = chatTab(main);
        assertNull(list.findViewById(R.id.include_activity_list).findViewById(R.id.tv_delete)); // a header row deletes nothing

        list.findViewById(R.id.include_system_message).performClick();
        assertEquals(ActivitySystemInformList.class.getName(), nextStarted().getComponent().getClassName());

        list.findViewById(R.id.include_activity_list).performClick();
        Activity events = TestSupport.launch(nextStarted());
        ListView eventList = events.findViewById(R.id.listview);
        // Only the events list's own rows are counted, excluding headers and footers; the server
        // holds two events.
        await(() -> eventList.getAdapter().getCount() - eventList.getHeaderViewsCount() - eventList.getFooterViewsCount() == 2);
        // This is the full adapter, so the first event row sits after the headers.
        eventList.getAdapter().getView(eventList.getHeaderViewsCount(), null, eventList).findViewById(R.id.img).performClick();
        assertEquals(ActivityActivityDetail.class.getName(), nextStarted().getComponent().getClassName());

        main.findViewById(R.id.txt_title_right).performClick();
        Activity contacts = TestSupport.launch(nextStarted());
        ListView contactList = contacts.findViewById(R.id.listview);
        // While loading, the first row after the headers may not yet be a Contact, so both
        // conditions are awaited before the cast.
        await(() -> contactList.getAdapter().getCount() > contactList.getHeaderViewsCount()
                && contactList.getAdapter().getItem(contactList.getHeaderViewsCount()) instanceof Contact);
        assertEquals("1", ((Contact) contactList.getAdapter().getItem(contactList.getHeaderViewsCount())).getId());
        int row = contactList.getHeaderViewsCount();
        // No row view is passed; the click still reaches the list's item listener with the
        // position and id.
        contactList.performItemClick(null, row, contactList.getAdapter().getItemId(row));
        assertEquals(ActivityUserDetail.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * These are set by openRoom and read by later steps of the room tests. JUnit makes a new
     * instance for every test, so nothing carries over between tests.
     */
    private Legion legion;
    private String[] member;
    private View room;

    /** The creator of a created legion (a member of which has an account too) signs in on the main screen and opens the chat room from its header row. */
    private ActivityChat openRoom(String snsId, String phone) throws Exception {
        TestSupport.startServer();
        legion = ChatFixture.created(snsId, phone);
        // account signs in as member m1 to capture its id and token, which leaves m1 signed in.
        // The founder therefore signs in again below.
        member = ChatFixture.account(snsId + "-m1", snsId + "-m1");
        Activity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        TestSupport.signIn(snsId, snsId); // the main screen connects the chat on the login
        room = chatTab(main).findViewById(R.id.include_legion_chat_room);
        await(() -> room.getVisibility() == View.VISIBLE);
        // The row shows the legion's name, which ties it to the legion created above.
        assertEquals(legion.getName(), ((TextView) room.findViewById(R.id.tv_name)).getText().toString());
        room.performClick();
        // The click only records an intent; launching that intent builds the chat activity the
        // tests then drive.
        return (ActivityChat) TestSupport.launch(nextStarted());
    }

    /** A member of a created legion finds its chat room in the header; a message there becomes the row's latest. */
    @Test
    public void legionChatRoomRowOpensTheGroupChat() throws Exception {
        ActivityChat chat = openRoom("qq-room", "13700000003");
        ((EditText) chat.findViewById(R.id.edit_content)).setText("hi all");
        chat.findViewById(R.id.tv_send).performClick();

        // The row's latest text is sender:message. The founder's name equals their snsId because
        // signIn was given it twice.
        await(() -> ((TextView) room.findViewById(R.id.tv_content)).getText().toString().endsWith("qq-room:hi all"));
        chat.findViewById(R.id.img_title_right).performClick();
        assertEquals(ActivityLegionInfo.class.getName(), nextStarted().getComponent().getClassName());

        // a member's message to the room reaches the others, this one among them
        ChatFixture.say(member, "qq-room-m1", "GROUP", roomId(legion), roomId(legion), legion.getName(), "hi from m1");
        ChatAdapter messages = messagesOf(chat);
        // Two messages are expected: the founder's own "hi all" and m1's.
        await(() -> messages.getCount() == 2);
        assertEquals("hi from m1", messages.getItem(1).getContent());
    }

    /** With the legion chat's reminder switch on, a room message is notified with sound; off, silently. */
    @Test
    public void legionRemindSwitchSilencesRoomNotices() throws Exception {
        Activity chat = openRoom("qq-remind", "13700000004");
        chat.findViewById(R.id.img_title_right).performClick();
        Activity info = TestSupport.launch(nextStarted());
        TextView role = info.findViewById(R.id.txt_role);
        await(() -> role.getText().length() > 0); // the legion shown, and the switch with it
        View remind = info.findViewById(R.id.img_switcher);

        for (String text : new String[]{"first", "second"}) { // the switch turned one way, then the other
            // Each click flips the switch, so the first message goes out with one setting and the
            // second with the other. The expected importance follows isSelected after each click.
            remind.performClick();
            ChatFixture.say(member, "qq-remind-m1", "GROUP", roomId(legion), roomId(legion), legion.getName(), text);
            await(() -> notice("qq-remind-m1:" + text) != null);
            // Whether a notice plays sound is judged from the importance of the channel it was
            // posted on.
            int importance = notices().getNotificationChannel(notice("qq-remind-m1:" + text).getChannelId()).getImportance();
            assertEquals(remind.isSelected() ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW, importance);
        }
    }

    /** A push that the user was kicked from their legion (1027) takes the legion's room row off the chat tab. */
    @Test
    public void kickFromTheLegionTakesTheRoomRowOff() throws Exception {
        TestSupport.startServer();
        // created leaves the founder signed in; here member m1 signs in instead, and it is m1's
        // tab that loses the row.
        legion = ChatFixture.created("qq-kick", "13700000005");
        Activity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        TestSupport.signIn("qq-kick-m1", "qq-kick-m1");
        View row = chatTab(main).findViewById(R.id.include_legion_chat_room);
        await(() -> row.getVisibility() == View.VISIBLE);

        // The push names the legion by id and name, so the row for that room is the one taken off.
        TestSupport.push(new JSONObject().put("type", 1027).put("legion_id", legion.getId()).put("legion_name", legion.getName()));

        await(() -> row.getVisibility() == View.GONE);
    }

    /** The same user connecting on another device signs this one out, and the main screen says so. */
    @Test
    public void connectingElsewhereShowsSignedOutDialog() throws Exception {
        TestSupport.startServer();
        TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        TestSupport.signIn("qq-kicked", "Ann"); // the main screen connects the chat on the login
        // Pending work on the main looper from the login runs first, before the second connection.
        ShadowLooper.idleMainLooper();

        // Connecting with the same token from outside the app plays the part of the other device.
        ChatFixture.post("im/connect", "token", UserSession.getToken());

        String signedOut = RuntimeEnvironment.getApplication().getString(R.string.u_are_kicked_offline_by_other_client);
        // The dialog's message is the first child of its container view, and it must match the
        // app's string.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && signedOut.equals(((TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.container)).getChildAt(0)).getText().toString()));
    }

    /** The id of a legion's chat room, as the app names it. */
    private static String roomId(Legion legion) {
        // The app's room id is the digest of the legion id, not the id itself.
        return ConversationManager.digest(legion.getId());
    }
}
