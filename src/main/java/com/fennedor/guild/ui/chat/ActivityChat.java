/*
 * Runs one chat screen for either a one-to-one conversation (type 0) or a legion group chat (type
 * 1). The conversation arrives as the "data" extra, or from saved state under "conversation".
 * initData wires the reply panel, registers the conversation with the shared MessageManager and
 * clears its unread count. History is loaded in pages: afterInit asks for the newest page, and
 * expanding the list header asks for messages before the first shown item, with the hasMore and
 * loading flags gating each request. Images picked in the gallery come back through
 * onActivityResult, and the target's blacklist state is toggled from the title bar.
 */
package com.fennedor.guild.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseListWithTitleActivity;
import com.fennedor.guild.base.RootDialog;
import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.MsgContent;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.chat.manager.ConversationManager;
import com.fennedor.guild.ui.chat.manager.MessageManager;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.ui.legion.ActivityLegionInfo;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.prefs.AppPreferences;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.ChatReplyView;
import com.fennedor.guild.view.KBHeightDetectorRelativeLayout;

import io.rong.imlib.RongIMClient;

import java.util.List;

/**
 * 聊天页面
 */
public class ActivityChat extends BaseListWithTitleActivity<MsgContent> implements AbsListView.OnScrollListener, ChatHeaderView.HeaderExpandListener {
    /**
     * List header that calls onHeaderExpanded when expanded, which loads older history.
     */
    private ChatHeaderView headerView;
    /**
     * Starts true so the first load runs; it becomes false once a page returns fewer than 20
     * messages.
     */
    private boolean hasMore = true;
    private boolean loading;
    /**
     * Kept so onNewIntent can cancel a history load still in flight before it switches
     * conversation.
     */
    private rx.Subscription loadSubscription;
    protected Conversation conversation;
    /**
     * 消息管理类
     */
    protected MessageManager chatManager;
    /**
     * 自定义消息面板
     */
    protected ChatReplyView replyView;

    /**
     * One callback is shared by both blacklist calls in toggleShield and blacklistTarget.
     */
    private RongIMClient.OperationCallback blacklistCallback = new ChatOperationCallback(this);

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar.setTitle(conversation.getTitle());
        // Only types 0 and 1 are accepted and any other type throws, so code that builds a
        // Conversation must set one of them.
        switch (conversation.getType()) {
            case 0:
                titleBar.titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});// 设置对方名字长度
                // Private chats get a menu button, plus a shield icon that shows the target's
                // current blacklist state.
                titleBar.setRightBut(ActivityChatMenuClick.create(this));
                updateShieldIcon();
                break;
            case 1:
                titleBar.setRightImage(R.mipmap.img_legion_info, ActivityChatClick.create(this));
                break;
            default:
                throw new IllegalArgumentException("no this kind of conversation");
        }

        // Marks this conversation as the one being viewed and clears its unread state; release()
        // sets the current conversation back to null.
        chatManager.setCurrentConversation(conversation);
        chatManager.clearUnread(conversation);
        chatManager.resetUnread();
    }

    /**
     * Unblocking happens at once, but blocking first shows a confirmation dialog whose OK button
     * leads to blacklistTarget; both paths report through blacklistCallback. The shield state is
     * read from AppPreferences.
     */
    void toggleShield() {
        String targetId = conversation.getTargetId();
        if (AppPreferences.isShielded(targetId)) {
            chatManager.setBlacklisted(targetId, false, blacklistCallback);
        } else {
            new RootDialog.Builder().setContentRes(R.string.shield_hint).setOkTextRes(R.string.shield).setOkListener(ActivityChatTargetClick.create(this, targetId)).build().show(activity);
        }
    }

    /**
     * 加载历史消息
     */
    List queryMessages(MsgContent content, Object o) {
        // The content is the anchor message handed to loadHistory; requestMessages passes null for
        // the first load and the first shown item when paging back.
        return chatManager.loadHistory(content);
    }

    /**
     * A click routed here toggles the shield state of the current target, the same as
     * toggleShield.
     */
    void onReloadClick(View view) {
        toggleShield();
    }

    public static void startConversation(BaseActivity context, final Conversation conversation) {
        // When requireLogin returns true, nothing is started.
        if (ActivityLogin.requireLogin(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        // "data" is the key that initData and onNewIntent read back.
        bundle.putParcelable("data", conversation);
        CommonUtils.startActivity(context, ActivityChat.class, bundle);
    }

    public static void startLegionChat(BaseActivity context, Legion legion) {
        if (ActivityLogin.requireLogin(context) || legion == null) return;
        String targetId = legion.getId();
        if (CommonUtils.isEmpty(targetId)) {
            return;
        }
        // For a legion, both cid and targetId are the digest of the legion id, so the same legion
        // always maps to the same conversation.
        Conversation conversation = new Conversation();
        String digest = ConversationManager.digest(targetId);
        conversation.setCid(digest);
        conversation.setTargetId(digest);
        conversation.setTitle(legion.getName());
        conversation.setType(1);
        startConversation(context, conversation);
    }

    public static void startUserChat(BaseActivity context, User user) {
        // Chatting with yourself is refused, as is any attempt while requireLogin returns true.
        if (ActivityLogin.requireLogin(context) || UserSession.isCurrentUser(user)) {
            return;
        }
        Conversation conversation = new Conversation();
        conversation.setTitle(user.getName());
        conversation.setConAvatar(user.getAvatar());
        conversation.setTargetId(user.getId());
        conversation.setType(0);
        String userId = user.getId();
        String selfUserId = UserSession.getCurrentUserId();
        // The cid combines the target's id and the current user's id, while targetId holds only
        // the other user's id.
        conversation.setCid(ConversationManager.buildCid(userId, selfUserId));
        startConversation(context, conversation);
    }

    private void requestMessages(MsgContent content) {
        // The hasMore and loading flags stop overlapping or pointless loads. loading is cleared
        // in onMessagesLoaded, on a failed load or in onNewIntent.
        if (hasMore && !loading) {
            loading = true;// 以免重复加载
            // The chain starts from RxHelper.nothingInBackground, maps through MsgContentQuery
            // with the anchor message, and observes on the main thread, so both the success action
            // and the error handler run there. On error, the header is hidden and loading is
            // cleared, so a later expand can try again.
            loadSubscription = RxHelper.nothingInBackground()
                    .map(MsgContentQuery.create(this, content))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ConversationListAction.create(this), new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            headerView.hide(true);
                            loading = false;
                        }
                    });
        }
    }

    void blacklistTarget(String targetId, View view) {
        chatManager.setBlacklisted(targetId, true, blacklistCallback);
    }

    void onMessagesLoaded(List msgs) {
        int count = CommonUtils.isEmpty(msgs) ? 0 : msgs.size();
        // A full page is taken to mean older messages may remain: 20 messages sets hasMore to
        // true, while 7 sets it to false and stops further header loads. A null or empty list
        // counts as 0.
        hasMore = count >= 20;
        ChatAdapter adapter = (ChatAdapter) this.adapter;
        // The loaded messages come before what is already shown, so they are put in front of the
        // current items.
        adapter.prependMessages(msgs);
        headerView.hide(true);
        loading = false;
        // 有数据了，就开始检测
        listView.setOnScrollListener(this);
    }

    /**
     * Returns false so the list still receives the touch and scrolls after the panel is closed.
     */
    boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 需要将面板关掉
            replyView.closePanel();
        }
        return false;
    }

    void openLegionInfo(View view) {
        openActivity(ActivityLegionInfo.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A fresh start reads the "data" extra; a recreated activity reads the copy that
        // onSaveInstanceState saved under "conversation".
        if (savedInstanceState == null) {
            conversation = (Conversation) CommonUtils.getExtra(getIntent().getExtras(), "data");
        } else {
            conversation = (Conversation) CommonUtils.getExtra(savedInstanceState, "conversation");
        }
        // Setup stops here when the conversation is missing, because the title bar, the manager
        // calls and the adapter all depend on it.
        if (CommonUtils.isDataMissing(activity, conversation)) {
            return;
        }
        hideDivider();
        titleBar.setLeftButDefaultListener(activity);

        replyView = (ChatReplyView) findView(R.id.chat_reply_view);
        replyView.registerKeyboardListener((KBHeightDetectorRelativeLayout) findView(R.id.root));
        // Resize mode makes the window shrink when the soft keyboard opens, so the reply panel
        // stays above it.
        setInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // chatManager must be assigned before initTitleBar, which calls into it.
        chatManager = MessageManager.getInstance();
        listView.setOnTouchListener(ChatTouchListener.create(this));
        initTitleBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void release() {
        // 一旦退出该页面，当前正在聊天的对象为空
        chatManager.setCurrentConversation((Conversation) null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and 2058 is the request code that
        // ActivityPickImageWhileChat.start uses; the picked path comes back in the "data" extra,
        // and an empty path sends nothing.
        if (resultCode == -1) {
            if (requestCode == 2058) {// 是相册选择图片之后的返回
                String imagePath = CommonUtils.getExtra(data, "data");
                if (CommonUtils.isNotEmpty(imagePath)) {
                    ChatAdapter ca = (ChatAdapter) adapter;
                    ca.sendImage(imagePath);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open reply panel; the activity handles back normally only when
        // dismissPanel returns false.
        if (!replyView.dismissPanel()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Conversation item = (Conversation) CommonUtils.getExtra(intent.getExtras(), "data");
        // A new intent for the same conversation, as judged by equals, is ignored. A different one
        // resets the screen: the title bar and adapter switch over, the items are cleared, any
        // pending load is cancelled, and the flags are reset so requestMessages(null) starts a
        // fresh first page.
        if (item != null && !item.equals(conversation)) {
            conversation = item;
            initTitleBar();
            ChatAdapter adapter = (ChatAdapter) this.adapter;
            adapter.setConversation(conversation);
            adapter.clearItems();// 清空原有项目
            RxHelper.unsubscribeIfActive(loadSubscription);
            hasMore = true;
            loading = false;
            requestMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the current conversation with the manager and the adapter again each time the
        // screen resumes.
        chatManager.setCurrentConversation(conversation);
        ChatAdapter adapter = (ChatAdapter) this.adapter;
        adapter.setConversation(conversation);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("conversation", conversation);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header shows only when items exist, more history may remain, and the first visible
        // row is at or above the header rows. This listener is installed only after the first
        // load, in onMessagesLoaded.
        if (!adapter.isEmpty() && hasMore && firstVisibleItem <= listView.getHeaderViewsCount()) {
            headerView.show();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Loads the newest page once setup is done; null means there is no anchor message.
        requestMessages(null);
    }

    @Override
    protected BaseListAdapter<MsgContent> createAdapter() {
        ChatAdapter adapter = new ChatAdapter(activity);
        adapter.setConversation(this.conversation);

        View recordingView = findView(R.id.rl_recording);
        // Connects the reply panel to this adapter and to the recording overlay view from the
        // layout.
        replyView.setChatAdapter(adapter);
        replyView.setRecordingView(recordingView);

        return adapter;
    }

    protected void updateShieldIcon() {
        // Shows the remove-shield image when the target is already shielded, and the plain shield
        // image otherwise.
        boolean blacklisted = AppPreferences.isShielded(conversation.getTargetId());
        titleBar.rightImageView.setImageResource(blacklisted ? R.mipmap.img_shield_remove : R.mipmap.img_shield);
    }

    @Override
    protected void initHeader() {
        headerView = new ChatHeaderView(activity);
        headerView.addListener(this);
        listView.addHeaderView(headerView.getRootView());
    }

    @Override
    public void onHeaderExpanded() {
        // Because loaded pages are prepended, the first item is the oldest one shown, and it
        // becomes the anchor for the next page back.
        requestMessages(adapter.getFirstItem());
    }
}
