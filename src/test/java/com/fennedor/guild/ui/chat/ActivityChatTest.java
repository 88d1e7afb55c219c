/*
 * Drives ActivityChat under Robolectric against the server and IM replacements, with each test
 * opening its chat through openChat. openChat launches the main screen, signs Ann in, and passes
 * the chat screen a Conversation as its "data" extra. A chat with herself has a cid from
 * ConversationManager.digest of her own id, and a chat with a partner has one from
 * buildCid(partner, self). A message sent in a self-chat comes back to this device, so tests wait
 * for two adapter rows: row 0 is the sent copy, whose send status turns 0, and row 1 is the copy
 * received. The server must be started before openChat, because sign-in and the current user id
 * come from it.
 */
package com.fennedor.guild.ui.chat;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.base.RootDialog;
import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.entity.MsgContent;
import com.fennedor.guild.ui.ActivityMain;
import com.fennedor.guild.ui.chat.manager.ConversationManager;
import com.fennedor.guild.ui.chat.manager.MessageManager;
import com.fennedor.guild.util.prefs.AppPreferences;
import com.fennedor.guild.util.session.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The chat screen (and blocking). A chat with oneself comes back to this device through the IM replacement; another user sends from his own device. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChatTest {

    /**
     * Restarts the server (and the shared state TestSupport resets with it) before opening the
     * chat, so each self-chat test starts from an empty history.
     */
    private ActivityChat openSelfChat(String snsId) throws Exception {
        TestSupport.startServer();
        return openChat(snsId, null, "Ann");
    }

    /** Signs in as Ann and opens her chat with the partner (null: herself). */
    private ActivityChat openChat(String snsId, String partnerId, String partnerName) throws Exception {
        // The main screen must exist before the sign-in, so that it is there to react to the login
        // that follows.
        TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        TestSupport.signIn(snsId, "Ann"); // the main screen connects the chat on the login
        // Runs the work the login posted to the main looper, so the chat connection is set up
        // before the chat screen opens.
        ShadowLooper.idleMainLooper();
        String self = UserSession.getCurrentUserId();
        Conversation chat = new Conversation();
        // A self-chat's cid is the digest of her own id, while a partner chat's cid is built from
        // both ids with the partner's first; the target id follows the same choice.
        chat.setCid(partnerId == null ? ConversationManager.digest(self) : ConversationManager.buildCid(partnerId, self));
        chat.setType(0);
        chat.setTargetId(partnerId == null ? self : partnerId);
        chat.setTitle(partnerName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChat.class).putExtra("data", chat);
        // setup() runs create, start and resume, so the views and the adapter exist when the
        // caller gets the activity.
        return Robolectric.buildActivity(ActivityChat.class, intent).setup().get();
    }

    /**
     * The list's adapter is a HeaderViewListAdapter; unwrapping it gives the ChatAdapter, whose
     * positions count only messages and not header rows.
     */
    private static ChatAdapter adapterOf(ActivityChat chat) {
        return (ChatAdapter) ((HeaderViewListAdapter) ((ListView) chat.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter();
    }

    @Test
    public void textIsSentShownAndReceivedBack() throws Exception {
        ActivityChat chat = openSelfChat("qq-chat-text");
        ChatAdapter adapter = adapterOf(chat);

        ((EditText) chat.findViewById(R.id.edit_content)).setText("hello");
        chat.findViewById(R.id.tv_send).performClick();

        // the sent message, then the same message received back
        await(() -> adapter.getCount() == 2 && adapter.getItem(0).getSendStatus() == 0);
        // Row 1 is the copy that came back; row 0 is the sent message checked above.
        MsgContent received = adapter.getItem(1);
        assertEquals("hello", received.getContent());
        // Sending also clears the input field.
        assertEquals("", ((EditText) chat.findViewById(R.id.edit_content)).getText().toString());
    }

    @Test
    public void heldVoiceIsSentAndPlaysBack() throws Exception {
        ActivityChat chat = openSelfChat("qq-chat-voice");
        ChatAdapter adapter = adapterOf(chat);
        chat.findViewById(R.id.img_input_voice_toggle).performClick(); // to hold-to-talk
        View talk = chat.findViewById(R.id.tv_record);

        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the main looper's clock by 1.5 s between touch down and touch up makes the
        // recording 1.5 s long by the app's clock.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        await(() -> adapter.getCount() == 2 && adapter.getItem(0).getSendStatus() == 0);
        MsgContent received = adapter.getItem(1);
        // The message extras are a JSON string that carries the clip's duration and URI.
        JSONObject extras = new JSONObject(received.getExtras());
        assertEquals(1, received.getType());
        assertEquals(2, extras.getInt("void_msg_duration")); // 1.5 s rounds up
        Uri voice = Uri.parse(extras.getString("void_msg_uri"));
        // playing it (MediaPlayer's shadow is told the clip's length) marks it read until it ends
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat, voice), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A one-element array lets the create listener hand out the shadow of the MediaPlayer that
        // the app creates on the click.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        // getView builds a fresh row for the received voice at position 1, and clicking its icon
        // goes through the same handler as a real row.
        View voiceIcon = adapter.getView(1, null, (ListView) chat.findViewById(R.id.listview)).findViewById(R.id.img_voice);
        voiceIcon.performClick();
        // Both flags are set synchronously by the click, before any playback time passes.
        assertTrue(received.isPlaying() && received.isRead());
        // Three seconds is past the 2000 ms length given to the shadow, so the completion callback
        // runs and clears the playing flag.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(received.isPlaying());

        // leaving the chat while a voice plays stops it and frees the player
        voiceIcon.performClick();
        // Playing the clip again, 500 ms into 2000 ms, it is still playing when the screen is
        // left.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(player[0].isReallyPlaying());
        // onBackPressed only finishes the screen, and Robolectric does not pause it by itself, so
        // the next line calls onPause as the system would.
        chat.onBackPressed();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(chat); // the system pauses the closing screen
        // END is the state MediaPlayer reaches once released, which shows that pausing the screen
        // freed the player.
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
    }

    @Test
    public void pickedImageIsSentAndReceivedBack() throws Exception {
        ActivityChat chat = openSelfChat("qq-chat-image");
        ChatAdapter adapter = adapterOf(chat);
        // A 300 × 200 PNG in the cache folder stands as the image the picker returns; its width is
        // checked in the received message.
        File image = new File(chat.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The more button starts ActivityPickImageWhileChat for a result, which the test answers
        // below instead of running the picker.
        chat.findViewById(R.id.iv_more).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ActivityPickImageWhileChat.class.getName(), picker.intent.getComponent().getClassName());
        // the picker's answer, as ActivityPickImageWhileChat returns it
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", image.getPath()));

        await(() -> adapter.getCount() == 2 && adapter.getItem(0).getSendStatus() == 0);
        MsgContent received = adapter.getItem(1);
        // Type 2 is an image message, and its extras record the picked bitmap's width of 300.
        assertEquals(2, received.getType());
        assertEquals(300, new JSONObject(received.getExtras()).getInt("width"));
    }

    /** The shield icon blocks the partner after the confirmation dialog, so that his messages are turned away, and unblocks at once. */
    @Test
    public void shieldBlocksAfterConfirmingAndUnblocks() throws Exception {
        // This test calls openChat directly, so it starts the server itself.
        TestSupport.startServer();
        // bo[0] serves below as the partner's user id.
        String[] bo = ChatFixture.account("qq-chat-bo", "Bo");
        ActivityChat chat = openChat("qq-chat-shield", bo[0], "Bo");
        ChatAdapter adapter = adapterOf(chat);
        String partner = bo[0], ann = UserSession.getCurrentUserId(), cid = ConversationManager.buildCid(partner, ann);
        // Resets the stored flag to unblocked, so the first click goes through the blocking path
        // with its dialog.
        AppPreferences.setShield(partner, false);
        View shield = chat.findViewById(R.id.img_title_right);

        shield.performClick();
        ShadowLooper.idleMainLooper();
        // The confirmation dialog is looked up by its fragment tag, the RootDialog class name;
        // blocking happens only after its OK button is clicked.
        RootDialog dialog = (RootDialog) chat.getSupportFragmentManager().findFragmentByTag(RootDialog.class.getName());
        dialog.getView().findViewById(R.id.txt_ok).performClick();
        assertTrue(AppPreferences.isShielded(partner));
        // The title icon switches to the remove-block image while the partner is blocked.
        assertEquals(R.mipmap.img_shield_remove, shadowOf(((ImageView) shield).getDrawable()).getCreatedFromResId());
        assertTrue(ChatFixture.say(bo, "Bo", "PRIVATE", ann, cid, "Ann", "while blocked").getInt("code") != 0); // Bo's device is turned away

        // Unblocking takes no dialog: one click clears the flag and restores the shield icon.
        shield.performClick();
        assertFalse(AppPreferences.isShielded(partner));
        assertEquals(R.mipmap.img_shield, shadowOf(((ImageView) shield).getDrawable()).getCreatedFromResId());
        ChatFixture.say(bo, "Bo", "PRIVATE", ann, cid, "Ann", "after");
        await(() -> adapter.getCount() > 0);
        // Exactly one row, because the message sent while blocked was refused and never arrives.
        assertEquals(1, adapter.getCount());
        assertEquals("after", adapter.getItem(0).getContent());
    }

    @Test
    public void messageFailedWhileDisconnectedIsResentByItsFailIcon() throws Exception {
        ActivityChat chat = openSelfChat("qq-chat-resend");
        ChatAdapter adapter = adapterOf(chat);
        // With the chat disconnected, the send fails and the row keeps send status 2.
        MessageManager.getInstance().disconnect();
        ((EditText) chat.findViewById(R.id.edit_content)).setText("again");
        chat.findViewById(R.id.tv_send).performClick();
        await(() -> adapter.getCount() == 1 && adapter.getItem(0).getSendStatus() == 2);

        TestSupport.signIn("qq-chat-resend", "Ann"); // signing in again connects the chat again
        ShadowLooper.idleMainLooper();
        // The fail icon is read from a freshly built row for position 0, the failed message.
        View fail = adapter.getView(0, null, (ListView) chat.findViewById(R.id.listview)).findViewById(R.id.img_send_fail);
        assertEquals(View.VISIBLE, fail.getVisibility());
        fail.performClick();

        // The resend adds a new sent row at 0 with status 0, and the received copy follows at 1.
        await(() -> adapter.getCount() == 2 && adapter.getItem(0).getSendStatus() == 0);
        assertEquals("again", adapter.getItem(1).getContent());
        // the failed row is deleted in the background: then the resent message and the copy received are kept
        await(() -> MessageManager.getInstance().loadHistory(null).size() == 2);
    }
}
