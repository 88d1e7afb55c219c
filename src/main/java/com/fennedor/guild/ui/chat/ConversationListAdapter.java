/*
 * Shows the chat conversation list and keeps it in step with MessageManager. The constructor fills
 * the rows from the manager's current conversations, registers as its listener and starts a
 * background reload. Each later conversations callback replaces the whole list on the main thread.
 * Guild and user events clear the rows, and some of them also trigger a reload. A swipe-style
 * delete button removes a row only after the manager reports a positive delete count. Duplicate
 * taps on a conversation are ignored while its delete is still running, which is tracked in
 * deletingConversations.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.event.GuildDissolveEvent;
import com.fennedor.guild.event.GuildUpdateEvent;
import com.fennedor.guild.event.LegionChangedEvent;
import com.fennedor.guild.event.UserSwitchEvent;
import com.fennedor.guild.ui.chat.manager.MessageManager;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewFinder;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.EmojiReplyView;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseListAdapter<Conversation> implements MessageManager.ConversationsListener {

    private MessageManager messageManager;
    /**
     * Conversations whose delete is in flight. Membership is tested with contains(), so it depends
     * on Conversation equality. An item is added in startDelete and removed in finishDelete on
     * both success and failure.
     */
    private List<Conversation> deletingConversations = new ArrayList<>(1);

    /**
     * The rows are seeded synchronously from the manager's list, so the first frame is not empty.
     * The listener is registered before the background reload, so the reloaded list reaches
     * onConversations.
     */
    public ConversationListAdapter(BaseActivity activity) {
        super(activity);
        registerEvents();
        messageManager = MessageManager.getInstance();
        items.addAll(messageManager.getConversations());
        messageManager.addConversationsListener(this);
        RxHelper.runInBackground(() -> reset());
    }

    /**
     * Runs the manager's reload and returns nothing. The new list arrives later through
     * onConversations, not from this call.
     */
    final void reload() {
        messageManager.reloadConversations();
    }

    /**
     * Does the same work as reload(); the constructor calls this one.
     */
    final void reset() {
        messageManager.reloadConversations();
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_conversation;
    }

    /**
     * Rebinds a recycled row in full. The delete click captures the item for this position at bind
     * time.
     */
    @Override
    protected void bindView(View view, int position) {
        Conversation item = getItem(position);
        ((TextView) findView(view, R.id.tv_delete)).setOnClickListener(v -> onDeleteClick(item, v));
        ImageView avatar = (ImageView) ViewFinder.findView(view, R.id.iv_avatar);
        activity.loadAvatar(avatar, item.getConAvatar());
        ViewFinder.findTextView(view, R.id.tv_name, item.getTitle());
        TextView content = (TextView) ViewFinder.findView(view, R.id.tv_content);
        content.setText(EmojiReplyView.toEmojiText(item.getLatestContent()));
        ViewFinder.findTextView(view, R.id.tv_time, CommonUtils.formatListTime(item.getLatestTime()));
        // INVISIBLE rather than GONE keeps the dot's layout space, so the row does not shift when
        // the unread count reaches zero.
        ViewFinder.findView(view, R.id.dot_new_msg).setVisibility(item.getUnreadCount() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    void onDeleteClick(Conversation item, View view) {
        startDelete(item);
    }

    /**
     * Dissolving the guild or changing legion clears the rows and reloads in the background. A
     * guild update or a user switch only clears the rows, and they stay empty until the next
     * conversations callback arrives.
     */
    @Override
    public void onEvent(Object event) {
        if ((event instanceof GuildDissolveEvent) || (event instanceof LegionChangedEvent)) {
            clearItems();
            RxHelper.runInBackground(() -> reload());
        } else if ((event instanceof GuildUpdateEvent) || (event instanceof UserSwitchEvent)) {
            clearItems();
        }
    }

    /**
     * The callback may come from a background thread, so the list swap is posted to the main
     * thread before setItems runs.
     */
    @Override
    public void onConversations(List<Conversation> conversations) {
        RxHelper.runOnMainThread(() -> applyList(conversations));
    }

    private Integer deleteConversation(Conversation conversation, Object o) {
        return messageManager.deleteConversation(conversation);
    }

    /**
     * Ignores null conversations, conversations without a cid, and conversations already being
     * deleted, so a double tap starts only one delete.
     */
    private void startDelete(Conversation conversation) {
        if (conversation == null || CommonUtils.isEmpty(conversation.getCid()) ||
            deletingConversations.contains(conversation)) {
            return;
        }
        deletingConversations.add(conversation);
        // deleteConversation deletes the conversation in the cache and returns a count. That work runs in
        // the background and the result is handled on the scheduler passed to observeOn().
        RxHelper.nothingInBackground().map(o ->
            deleteConversation(conversation, o)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(count ->
            onDeleted(conversation, (Integer) count), throwable ->
            onDeleteFailed(conversation, (Throwable) throwable));
    }

    private void onDeleted(Conversation conversation, Integer count) {
        finishDelete(count, conversation);
    }

    void onDeleteFailed(Conversation conversation, Throwable throwable) {
        finishDelete(0, conversation);
    }

    private void finishDelete(Integer count, Conversation conversation) {
        // A null or non-positive count leaves the row in place. In every case the item leaves
        // deletingConversations, so it can be tapped again.
        if (count != null && count > 0) {
            removeItemIfExists(conversation);
        }
        deletingConversations.remove(conversation);
    }

    void applyList(List<Conversation> conversations) {
        setItems(conversations);
    }

    /**
     * Runs the base behaviour and then detaches this adapter from the manager's cache listeners,
     * so no later callbacks reach it.
     */
    @Override
    public void execute() {
        super.execute();
        messageManager.removeConversationListeners(this);
    }
}
