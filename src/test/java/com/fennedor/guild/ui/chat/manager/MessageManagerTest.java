package com.fennedor.guild.ui.chat.manager;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fennedor.guild.TestSupport;
import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.entity.MsgContent;
import com.fennedor.guild.ui.ActivityMain;
import com.fennedor.guild.util.session.UserSession;

import io.rong.imlib.RongIMClient;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** K2/B5: a chat message goes out through the IM client, comes back to its addressee, and shows in the list and history. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    @Test
    public void messageToTheConnectedUserIsListedUnreadAndInHistory() throws Exception {
        TestSupport.startServer();
        TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        TestSupport.signIn("qq-chat", "Ann");
        ShadowLooper.idleMainLooper(); // the main screen hears the login and connects the chat
        MessageManager manager = MessageManager.getInstance();
        // A chat with oneself is addressed to the connected user, so the IM client delivers it back to this device.
        Conversation chat = new Conversation();
        chat.setCid(ConversationManager.digest(UserSession.getCurrentUserId()));
        chat.setType(0);
        chat.setTargetId(UserSession.getCurrentUserId());
        chat.setTitle("Ann");
        manager.setCurrentConversation(chat);
        // The send answer marks the chat read (unread 0) on another background thread than the one that counts the
        // received copy, so the received copy waits in onProgress, before it is counted, until the send is answered.
        CountDownLatch sent = new CountDownLatch(1);
        manager.addMessageListener(new MessageManager.MessageListener() {
            @Override public void onProgress(MsgContent msg, int progress) {
                try { sent.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            }
            @Override public void onFailed(MsgContent msg, RongIMClient.ErrorCode errorCode) { }
            @Override public void onSent(MsgContent msg) { sent.countDown(); }
            @Override public void onSaved(MsgContent msg) { }
        });

        manager.sendWithRetry(manager.buildTextContent("hello"));

        await(() -> manager.getConversations().size() == 1 && manager.getConversations().get(0).getUnreadCount() == 1);
        Conversation listed = manager.getConversations().get(0);
        assertEquals(chat.getCid(), listed.getCid());
        assertEquals("hello", listed.getLatestContent());
        List<MsgContent> history = manager.loadHistory(null);
        assertEquals(2, history.size()); // the sent message and the same message received
        assertEquals("hello", history.get(1).getContent());
        manager.clearUnread(listed);
        await(() -> listed.getUnreadCount() == 0);
    }
}
