/*
 * Drives the three fixed rows at the top of the conversation list (system notices, the legion
 * group chat and activities), each backed by one reused Conversation that ConversationAdapter
 * draws into the row's views. Rows first show placeholders, then RxJava chains run a database
 * query inside map and deliver the result on the Android main thread to package-private callbacks
 * reached through the small Action1/Func1 classes. Events from onEvent and updates from
 * MessageManager mutate those same objects and rebind them. initVars must run before initViews
 * because every bind uses the adapter, and execute detaches the MessageManager listener.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.event.ActivityMessageEvent;
import com.fennedor.guild.event.GuildDissolveEvent;
import com.fennedor.guild.event.LegionCreatedEvent;
import com.fennedor.guild.event.GuildQuitEvent;
import com.fennedor.guild.event.GuildRefreshEvent;
import com.fennedor.guild.event.LegionExitEvent;
import com.fennedor.guild.event.GuildUpdateEvent;
import com.fennedor.guild.event.LegionChangedEvent;
import com.fennedor.guild.event.LegionQuitEvent;
import com.fennedor.guild.event.RefreshEvent2;
import com.fennedor.guild.event.SystemMessageEvent;
import com.fennedor.guild.event.UserSwitchEvent;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseDestroyable;
import com.fennedor.guild.base.BaseView;
import com.fennedor.guild.entity.Activity_;
import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.ui.chat.manager.ConversationManager;
import com.fennedor.guild.ui.chat.manager.MessageManager;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewFinder;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.EmojiReplyView;

public class ConversationHeader extends BaseView implements MessageManager.ConversationListener {
    private View systemMessageView; //系统通知
    private View legionChatView;//军团公聊
    private View activityListView;//活动列表
    /**
     * Handles of the pending latest-activity and legion lookups, kept so that a newer update can
     * cancel an older lookup before it overwrites the row.
     */
    private rx.Subscription activitySubscription, legionSubscription;
    /**
     * Each object lives as long as the header and is mutated in place; the adapter redraws the row
     * from it on each bind.
     */
    private Conversation activityConversation, legionConversation, systemMessageConversation;

    private MessageManager eventBus2;

    private ConversationAdapter adapter;

    public ConversationHeader(BaseActivity activity) {
        super(activity);
        register();
        // Registers with the MessageManager singleton, which then calls onConversation; execute
        // undoes this.
        eventBus2 = MessageManager.getInstance();
        eventBus2.addConversationListener(this);
    }

    /**
     * Also drops this header from MessageManager, which would otherwise keep it and its activity.
     */
    @Override
    public void execute() {
        super.execute();
        eventBus2.removeConversationListeners(this);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof ActivityMessageEvent) {
            // Cancels any pending database load of the latest activity, so its older title and
            // time cannot overwrite this event's newer data.
            RxHelper.unsubscribeIfActive(activitySubscription);
            // An unread count of 1 makes the adapter show the new-message dot.
            activityConversation.setUnreadCount(1);
            activityConversation.setLatestTime(System.currentTimeMillis());
            activityConversation.setLatestContent(((ActivityMessageEvent)event).activity.getTitle());
            adapter.bindConversation(activityListView, activityConversation);
        } else if (event instanceof GuildDissolveEvent
                || event instanceof LegionChangedEvent
                || event instanceof UserSwitchEvent
                || event instanceof LegionQuitEvent
                || event instanceof LegionCreatedEvent
                || event instanceof RefreshEvent2
                || event instanceof GuildUpdateEvent
                || event instanceof GuildRefreshEvent
                || event instanceof GuildQuitEvent
                || event instanceof LegionExitEvent) {
            // These events can change login state or the current legion, so both rows are
            // recomputed.
            refreshSystemMessage();
            refreshLegionChatRoom();
        } else if (event instanceof SystemMessageEvent) {
            // When logged out the row is hidden and left unchanged; when logged in it shows the
            // notice title, the current time and the unread dot.
            boolean logged = UserSession.isLoggedIn();
            systemMessageView.setVisibility(logged ? View.VISIBLE : View.GONE);
            if (logged) {
                systemMessageConversation.setLatestTime(System.currentTimeMillis());
                systemMessageConversation.setLatestContent(((SystemMessageEvent)event).systemInform.getTitle());
                systemMessageConversation.setUnreadCount(1);
                adapter.bindConversation(systemMessageView, systemMessageConversation);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_conversation;
    }

    @Override
    protected void initVars() {
        // Created here because initViews and every later refresh bind through it.
        adapter = new ConversationAdapter(activity);
    }

    @Override
    protected void initViews() {
        systemMessageView = findViewWithClick(R.id.include_system_message, SystemMessageClick.create(this));
        legionChatView = findView(R.id.include_legion_chat_room);

        activityListView = findViewWithClick(R.id.include_activity_list, ActivityListClick.create(this));

        // Placeholder contents are shown until the database queries finish; times start at now so
        // the row shows a current time.
        activityConversation = new Conversation();
        activityConversation.setConAvatar(CommonUtils.resourceUri(R.mipmap.img_conversation_activity_avatar));
        activityConversation.setTitle("活动");
        activityConversation.setLatestTime(System.currentTimeMillis());
        activityConversation.setLatestContent("暂无活动");

        // The title, cid, target id and type are filled in later from the legion by
        // buildLegionConversation.
        legionConversation = new Conversation();
        legionConversation.setLatestTime(System.currentTimeMillis());
        legionConversation.setConAvatar(CommonUtils.resourceUri(R.mipmap.img_conversation_legion_avatar));
        legionConversation.setLatestContent("去军团里聊天吧~");

        systemMessageConversation = new Conversation();
        systemMessageConversation.setConAvatar(CommonUtils.resourceUri(R.mipmap.img_conversation_system_message_avatar));
        systemMessageConversation.setTitle("MM通知");
        systemMessageConversation.setLatestTime(System.currentTimeMillis());
        systemMessageConversation.setLatestContent("暂无通知");

        // These calls depend on the three conversations above, since each one binds one of them
        // immediately.
        subscribeActivityEvents();
        refreshSystemMessage();
        refreshLegionChatRoom();
    }

    private void refreshLegionChatRoom() {
        // Drops an earlier lookup so that a result for a previous legion cannot rebind the row
        // after this one.
        RxHelper.unsubscribeIfActive(legionSubscription);

        Legion legion = UserSession.getCurrentLegion();
        // A legion that exists but is not created counts as none and hides the row.
        boolean hasLegion = legion != null && legion.isCreated();

        legionChatView.setVisibility(hasLegion ? View.VISIBLE : View.GONE);
        if (hasLegion) {
            // Shows the built conversation at once; the background lookup then replaces it with
            // the stored record if one is found, and a null result or an error hides the row.
            bindLegionChat(buildLegionConversation(legion));
            legionSubscription = RxHelper.nothingInBackground().map(LegionConversationQuery.create(this, legion))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ConversationBindAction.create(this), ConversationErrorAction.create(this));
        }
    }

    /**
     * The error is not used; any failure of the lookup hides the legion row.
     */
    void hideLegionChat(Throwable throwable) {
        bindLegionChat(null);
    }

    void rebindLegionChat(Conversation conversation) {
        bindLegionChat(conversation);
    }

    void openLegionChat(Conversation conversation, View v) {
        ActivityChat.startConversation(activity, conversation);
    }

    /**
     * get legion conversation related to current legion
     */
    Conversation findLegionConversationOnEvent(final Legion legion, Object event) {
        return findLegionConversation(legion);
    }

    /**
     * Returns null when there is no created legion. Otherwise it returns the stored Conversation
     * whose cid is the digest of UserSession.getLegionId(), or, if none is stored, the shared
     * legionConversation built from the passed legion.
     */
    private Conversation findLegionConversation(Legion legion) {
        if (legion == null || !legion.isCreated()) {
            return null;
        }

        Conversation conversation = DBQuery.obtain(Conversation.class)
                .where("cid").eq(ConversationManager.digest(UserSession.getLegionId())).my()
                .endSelectSingle();

        return conversation == null ? buildLegionConversation(legion) : conversation;
    }

    /**
     * Empty: errors from the system notice query are dropped, and the row keeps its last binding.
     */
    static void ignoreError(Throwable throwable) {
    }

    /**
     * Mutates and returns the shared legionConversation instead of a new object. For a legion with
     * id X and name N, cid and target id become ConversationManager.digest(X), the title becomes N
     * and the type becomes 1.
     */
    private Conversation buildLegionConversation(Legion legion) {
        if (legion == null) {
            return null;
        }
        String digest = ConversationManager.digest(legion.getId());
        legionConversation.setCid(digest);
        legionConversation.setTitle(legion.getName());
        legionConversation.setType(1);
        legionConversation.setTargetId(digest);
        return legionConversation;
    }

    /**
     * A null conversation hides the row. Otherwise only the target id and latest content are
     * copied into the shared object, so the avatar and title set earlier stay; the click listener
     * receives the passed conversation itself, so opening the chat uses the stored record when one
     * was found.
     */
    private void bindLegionChat(Conversation conversation) {
        if (conversation == null) {
            legionChatView.setVisibility(View.GONE);
        } else {
            legionChatView.setVisibility(View.VISIBLE);
            legionConversation.setTargetId(conversation.getCid());
            legionConversation.setLatestContent(conversation.getLatestContent());
            adapter.bindConversation(legionChatView, legionConversation);
            legionChatView.setOnClickListener(ConversationClickListener.create(this, conversation));
        }
    }

    private void refreshSystemMessage() {
        boolean logged = UserSession.isLoggedIn();
        systemMessageView.setVisibility(logged ? View.VISIBLE : View.GONE);
        if (logged) {
            // Binds the current contents at once; the background query then replaces the content
            // with the stored notice's title if one exists.
            adapter.bindConversation(systemMessageView, systemMessageConversation);
            RxHelper.nothingInBackground().map(SystemInformQuery.getInstance())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(SystemInformAction.create(this), ThrowableIgnoreAction.getInstance());
        }
    }

    static SystemInform querySystemInform(Object o) {
        return DBQuery.obtain(SystemInform.class).where("userId").eq(UserSession.getCurrentUserId())
                .endSelectSingle();
    }

    /**
     * show system message list
     */
    private void openSystemMessageList() {
        // Clearing the unread count after opening the list hides the row's dot on rebind.
        startActivity(ActivitySystemInformList.class);
        if (systemMessageConversation != null) {
            systemMessageConversation.setUnreadCount(0);
            adapter.bindConversation(systemMessageView, systemMessageConversation);
        }
    }

    private void subscribeActivityEvents() {
        // Shows the placeholder before the query starts; a null result leaves it in place.
        adapter.bindConversation(activityListView, activityConversation);

        activitySubscription = RxHelper.nothingInBackground()
                .map(LatestActivityQuery.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(LatestActivityAction.create(this), ErrorIgnoreAction.getInstance());
    }

    void onActivityListClick(View v) {
        openActivityList();
    }

    static Activity_ queryLatestActivity(Object o) {
        // Newest by id: sorts descending on id and keeps one row, or returns null when the table
        // is empty.
        return DBQuery.obtain(Activity_.class).desc("id").limit(1).endSelectSingle();
    }

    private void openActivityList() {
        startActivity(ActivityActivityList.class);
        if (activityConversation != null) {
            activityConversation.setUnreadCount(0);
            adapter.bindConversation(activityListView, activityConversation);
        }
    }

    void showLatestActivity(Activity_ activity) {
        updateLatestActivity(activity);
    }

    private void updateLatestActivity(Activity_ latestActivity) {
        if (latestActivity != null) {
            activityConversation.setLatestContent(latestActivity.getTitle());
            // The activity's time string goes through CommonUtils.parseTime before the adapter
            // formats it for the row.
            activityConversation.setLatestTime(CommonUtils.parseTime(latestActivity.getTime()));
            adapter.bindConversation(activityListView, activityConversation);
        }
    }

    /**
     * Empty: errors from the activity query are dropped, and the row keeps its last binding.
     */
    static void ignoreActivityError(Throwable throwable) {
    }

    void updateSystemMessage(SystemInform latestInform) {
        if (latestInform != null) {
            systemMessageConversation.setLatestContent(latestInform.getTitle());
            adapter.bindConversation(systemMessageView, systemMessageConversation);
        }
    }

    @Override
    public void onConversation(Conversation conversation) {
        // The view work is posted through RxHelper.runOnMainThread, so this callback does not
        // touch views on the caller's thread.
        RxHelper.runOnMainThread(ConversationUpdateTask.create(this, conversation));
    }

    void refreshLegionConversation(Conversation conversation) {
        // Copies the reported conversation's unread count, content and time into the legion row,
        // then rebinds the row and makes that conversation the click target.
        legionConversation.setUnreadCount(conversation.getUnreadCount());
        legionConversation.setLatestContent(conversation.getLatestContent());
        legionConversation.setLatestTime(conversation.getLatestTime());

        bindLegionChat(conversation);
    }

    void onSystemMessageClick(View view) {
        openSystemMessageList();
    }

    /**
     * Draws one Conversation into a row layout holding iv_avatar, tv_name, tv_content, tv_time and
     * dot_new_msg; it keeps no per-row state.
     */
    public static class ConversationAdapter extends BaseDestroyable {
        public ConversationAdapter(BaseActivity activity) {
            super(activity);
        }

        public void bindConversation(View parent, Conversation conversation) {
            ImageView view = (ImageView) ViewFinder.findView(parent, R.id.iv_avatar);
            context.loadAvatar(view, conversation.getConAvatar());

            ViewFinder.findTextView(parent, R.id.tv_name, conversation.getTitle());
            ((TextView)ViewFinder.findView(parent, R.id.tv_content)).setText(EmojiReplyView.toEmojiText(conversation.getLatestContent()));
            ViewFinder.findTextView(parent, R.id.tv_time, CommonUtils.formatListTime(conversation.getLatestTime()));
            // Any count above 0 shows the dot; INVISIBLE rather than GONE keeps the dot's space,
            // so the row does not shift when the count drops to 0.
            ViewFinder.findView(parent, R.id.dot_new_msg).setVisibility(conversation.getUnreadCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
