/*
 * Renders a chat list in which each MsgContent gets one of seven row layouts, chosen by message
 * type and by whether the current user sent it. bindView fills in the time, send status and
 * sender, then the part specific to the type. Sends go through appendMessage, which stamps
 * conversation data on the message, shows the row and hands the message to the shared
 * MessageManager. Manager callbacks redraw the list or add rows. Small listener classes route
 * clicks back into the package-private on* methods. One lazily created AudioPlayer serves every
 * voice row, and the playing flag on each message drives its animation.
 */
package com.fennedor.guild.ui.chat;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennedor.guild.R;
import com.fennedor.guild.base.ActivityImageShower;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.entity.MsgContent;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.chat.manager.MessageManager;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.SpannableBuilder;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.player.audio.AudioPlayer;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.EmojiReplyView;

import io.rong.imlib.RongIMClient;

import java.util.List;

import org.json.JSONObject;

public class ChatAdapter extends BaseListAdapter<MsgContent> implements MessageManager.MessageListener {

  /**
   * Voice bubbles grow from minBubbleWidth toward contentMaxWidth in 11 equal widthSteps.
   */
  private final int contentMaxWidth, minBubbleWidth, widthStep;

  public ChatAdapter(BaseActivity activity) {
    super(activity);
    // Example: with a 1080px screen at 3px per dp, contentMaxWidth is 1080 - 480 = 600,
    // minBubbleWidth is 240 and widthStep is (600 - 240) / 11 = 32 after integer division.
    contentMaxWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPxCeil(160);
    minBubbleWidth = DisplayUtils.dpToPxCeil(80);
    widthStep = (contentMaxWidth - minBubbleWidth) / 11;
    presenter = MessageManager.getInstance();
    presenter.addMessageListener(this);
  }

  /**
   * Indexed by the TYPE_ values that getItemViewType returns, so the order must match those
   * constants, and the length gives the view type count.
   */
  private int[] layoutIds = new int[] { R.layout.item_chat_left_text, R.layout.item_chat_left_image,
      R.layout.item_chat_left_voice, R.layout.item_chat_right_text, R.layout.item_chat_right_image,
      R.layout.item_chat_right_voice, R.layout.item_chat_right_image };

  private AudioPlayer audioPlayer;
  /**
   * Set by setConversation. appendMessage and bindSender dereference it, so it must be set before
   * rows are bound or messages are sent.
   */
  private Conversation conversation;

  private final int TYPE_LEFT_TEXT = 0;
  private final int TYPE_LEFT_IMAGE = 1;
  private final int TYPE_LEFT_VOICE = 2;
  private final int TYPE_RIGHT_TEXT = 3;
  private final int TYPE_RIGHT_IMAGE = 4;
  private final int TYPE_RIGHT_VOICE = 5;
  private final int TYPE_NOTICE = 6;

  private MessageManager presenter;

  private void initPlayer() {
    if (audioPlayer == null) {
      audioPlayer = AudioPlayer.create(activity);
      audioPlayer.setOnErrorListener(PlaybackErrorListener.getInstance());
    }
  }

  /**
   * Pixel bounds for image bubbles: 48dp to 128dp per side, with tall images allowed up to 1.5
   * times the maximum in height.
   */
  public static class ImageSize {
    static int minSize = DisplayUtils.dpToPxCeil(48);
    static int maxSize = DisplayUtils.dpToPxCeil(128);
    static int minHeight = minSize;
    static int maxHeight = (int) (maxSize * 1.5);
  }

  void scrollToPosition(int position) {
    listView.smoothScrollToPosition(position);
  }

  private void bindText(View container, MsgContent msg) {
    ((TextView) findView(container, R.id.txt_content)).setText(EmojiReplyView.toEmojiText(msg.getContent()));
  }

  /**
   * Every row loads an avatar. Only rows from other users get a clickable avatar and a name, and
   * conversation type 1 prefixes the name with the sender's legion role icon.
   */
  private void bindSender(View container, MsgContent msg) {
    ImageView imgAvatar = (ImageView) findView(container, R.id.img_avatar);
    activity.loadAvatar(imgAvatar, msg.getSendUserAvatar());
    if (!isSelf(msg)) {
      imgAvatar.setOnClickListener(AvatarClickListener.create(this, msg));
      TextView txtName = (TextView) findView(container, R.id.txt_name);
      if (conversation.getType() == 1) {
        int titleRes = RoleResources.getLegionRoleIcon(msg.getSendUserLegionRole());
        CharSequence sb = SpannableBuilder.create().
            appendImage(titleRes). // 军团头衔
            append(msg.getSendUserName(), 0xFF333333). // 发送者名称
            build();
        txtName.setText(sb);
      } else {
        txtName.setText(msg.getSendUserName());
      }
    }
  }

  private void bindVoice(View container, MsgContent msg, JSONObject extras) {
    ImageView imgVoice = (ImageView) findView(container, R.id.img_voice);
    imgVoice.setOnClickListener(VoiceClickListener.create(this, msg, extras));
    TextView txtDuration = (TextView) findView(container, R.id.txt_duration);
    // optInt gives 0 when the key is absent, so such a clip shows 0'' at the minimum width.
    int duration = extras.optInt("void_msg_duration");
    txtDuration.setText(String.format("%s''", duration));
    boolean self = isSelf(msg);
    if (!self) {
      boolean read = msg.isRead();
      findView(container, R.id.dot_new).setVisibility(read ? View.GONE : View.VISIBLE);
    }
    ViewGroup.LayoutParams params = imgVoice.getLayoutParams();
    if (params != null) {
      // Example with widthStep 32 and minBubbleWidth 240: a 23 second clip gives delta 23 / 5 - 1
      // = 3 and width 336. Any clip under 10 seconds gives delta 0 or less and keeps 240.
      int delta = duration / 5 - 1;
      int width = delta > 0 ? minBubbleWidth + delta * widthStep : minBubbleWidth;
      if (params.width != width) {
        params.width = width;
        imgVoice.requestLayout();
      }
    }
    // The playing flag set by playVoice selects the animated drawable. Otherwise a still frame is
    // set, which also stops the animation on a recycled view.
    if (msg.isPlaying()) {
      if (self) {
        imgVoice.setImageResource(R.drawable.anim_chat_voice_playing_right);
      } else {
        imgVoice.setImageResource(R.drawable.anim_chat_voice_playing_left);
      }
      Drawable drawable = imgVoice.getDrawable();
      if (drawable != null && drawable instanceof AnimationDrawable) {
        if (!((AnimationDrawable) drawable).isRunning()) {
          ((AnimationDrawable) drawable).start();
        }
      }
    } else {
      if (self) {
        imgVoice.setImageResource(R.mipmap.img_chat_voice_right_0);
      } else {
        imgVoice.setImageResource(R.mipmap.img_chat_voice_left_0);
      }
    }
  }

  private void bindTime(View container, MsgContent msg, int position) {
    TextView txtTime = (TextView) findView(container, R.id.txt_time);
    // Example with 45 items: rows 20 and 40 pass the modulo test, and among the first 20 rows only
    // row 45 % 20 = 5 does. With 20 items or fewer, row 0 qualifies.
    boolean show = position % 20 == 0;
    if (position < 20 && getCount() > 20) {
      show = position == (getCount() % 20);
    }
    // Row 0 has no predecessor. Later rows also show a time when more than 60,000 ms passed since
    // the previous message.
    if (position > 0) {
      long previous = getItem(position - 1).getTime();
      if (!show) {
        long current = msg.getTime();
        show |= current - previous > 60 * 1000;
      }
    }
    txtTime.setVisibility(show ? View.VISIBLE : View.GONE);
    if (show) {
      txtTime.setText(CommonUtils.formatListTime(msg.getTime()));
    }
  }

  private void bindImage(View container, MsgContent msg, JSONObject extras) {
    ImageView imgContent = (ImageView) findView(container, R.id.img_content);
    int width = 0, height = 0;
    int w = extras.optInt("width"), h = extras.optInt("height");
    // Without a positive width and height in extras, the layout is left alone and width stays 0,
    // so loading falls back to activity.loadImage.
    if (w > 0 && h > 0) {
      ViewGroup.LayoutParams params = imgContent.getLayoutParams();
      if (params != null) {
        float ratio = (float) w / h;
        if (ratio == 1) {
          if (w < ImageSize.minSize) {
            width = height = ImageSize.minSize;
          } else {
            width = height = Math.min(ImageSize.maxSize, w);
          }
        } else if (ratio > 1) {
          if (w < ImageSize.minSize) {
            width = ImageSize.minHeight;
          } else {
            width = Math.min(ImageSize.maxSize, w);
          }
          height = (int) (width / ratio);
        } else {
          // Tall images are bounded by height, and the width follows. Example with maxHeight
          // 576px: a 200x600 image becomes 192x576.
          if (h < ImageSize.minHeight) {
            height = ImageSize.minHeight;
          } else {
            height = Math.min(ImageSize.maxHeight, h);
          }
          width = (int) (height * ratio);
        }
        Log.e("AdapterChat -->", String.format("w-%s, h-%s", width, height));
        if (params.width != width || params.height != height) {
          params.width = width;
          params.height = height;
          imgContent.requestLayout();
        }
      }
    }
    // The viewer opens the local path even for incoming rows, which display the server thumbnail
    // instead.
    String url = extras.optString("image_msg_local");
    imgContent.setOnClickListener(ImageClickListener.create(this, url));
    if (!isSelf(msg)) {
      url = extras.optString("image_msg_thumb"); // 服务器储存的图片采用缩略图
    }
    if (width > 0 && height > 0) {
      Glide.with(activity).load(url).override(width, height).centerCrop().into(imgContent);
    } else {
      activity.loadImage(imgContent, url);
    }
  }

  private void bindSendStatus(View container, MsgContent msg) {
    if (isSelf(msg)) { // 自己发送待发送Loading和失败按钮
      ProgressBar progressSending = (ProgressBar) findView(container, R.id.progress_sending);
      ImageView imgSendFail = (ImageView) findView(container, R.id.img_send_fail);
      // Both indicators are hidden first because a recycled row may still show the previous
      // message's state.
      progressSending.setVisibility(View.INVISIBLE);
      imgSendFail.setVisibility(View.INVISIBLE);
      // Status 0 shows nothing, 1 shows the spinner and 2 shows the retry icon wired to
      // resendMessage; any other value throws.
      switch (msg.getSendStatus()) {
        case 0:
          break;
        case 1:
          progressSending.setVisibility(View.VISIBLE);
          break;
        case 2:
          imgSendFail.setVisibility(View.VISIBLE);
          imgSendFail.setOnClickListener(ResendClickListener.create(this, msg));
          break;
        default:
          throw new IllegalArgumentException("no this kind of send status !!");
      }
    }
  }

  private void bindNotice(View container, MsgContent msg) {
  }

  /**
   * 消息重发
   */
  private void resendMessage(MsgContent msg) {
    // An entity holding only the old id goes to deleteStoredMessage on a background thread.
    MsgContent entity = new MsgContent();
    entity.setId(msg.getId());
    RxHelper.runInBackground(SendCallback.create(this, entity));
    // The failed entry is removed before re-adding, so the message moves to the end of the list
    // and is not duplicated. It is stored again as a new row, which the delete above leaves alone.
    removeItemIfExists(msg);
    // With id 0 and send status 1, the re-added row shows the spinner while appendMessage sends it
    // again.
    msg.setId(0);
    msg.setSendStatus(1);
    appendMessage(msg);
  }

  /**
   * Sender id equal to the session user id means the row is the current user's own, which decides
   * left or right layout and which controls appear.
   */
  private boolean isSelf(MsgContent msg) {
    return CommonUtils.isAllEqual(msg.getSendUserId(), UserSession.getCurrentUserId());
  }

  /**
   * 头像被点击
   */
  void onAvatarClick(MsgContent msg, View view) {
    ActivityUserDetail.openById(activity, msg.getSendUserId());
  }

  /**
   * 重发点击事件
   */
  void onResendClick(MsgContent msg, View view) {
    resendMessage(msg);
  }

  /**
   * 添加数据
   * 
   * @param msg 消息实体
   */
  private void appendMessage(MsgContent msg) {
    // The row appears before sending starts, so its status updates arrive through the listener
    // callbacks.
    msg.setCvAvatar(conversation.getConAvatar());
    msg.setCvType(conversation.getType());
    addMessage(msg);
    presenter.sendWithRetry(msg);
  }

  void onImageClick(String url, View view) {
    ActivityImageShower.show(activity, url);
  }

  void onVoiceClick(MsgContent msg, JSONObject extras, View view) {
    playVoice(msg, extras);
  }

  void onPlaybackCompleted(MsgContent msg, MediaPlayer player) {
    msg.setPlaying(false);
    notifyDataSetChanged();
  }

  /**
   * Shows a retry toast. Returning false makes MediaPlayer call its completion listener next,
   * which clears the playing flag.
   */
  static boolean onPlaybackError(MediaPlayer player, int what, int extra) {
    CommonUtils.showToast(R.string.play_error_pls_retry);
    return false;
  }

  final void deleteStoredMessage(MsgContent msg) {
    presenter.deleteMessage(msg);
  }

  final void handleAddedMessage(MsgContent msg) {
    addMessage(msg);
  }

  /**
   * A second tap on the playing clip clears its flag. Otherwise every other playing voice item
   * (type 1) is cleared first, so only one animates.
   */
  private void playVoice(MsgContent msg, JSONObject extras) {
    initPlayer();
    if (msg.isPlaying()) {
      msg.setPlaying(false);
    } else {
      // 更改之前播放item的状态
      for (MsgContent item : items) {
        if (item.getType() == 1 && item.isPlaying()) {
          item.setPlaying(false);
        }
      }
      msg.setPlaying(true);
    }
    // The first play marks an incoming clip read and saves it, which hides its new dot on the next
    // bind.
    if (!msg.isRead()) {
      msg.setReadStatus(true);
      presenter.save(msg);
    }
    String url = extras.optString("void_msg_uri");
    audioPlayer.setSource(Uri.parse(url));
    audioPlayer.setOnCompletionListener(PlaybackCompletionListener.create(this, msg));
    notifyDataSetChanged();
  }

  /**
   * 添加消息到列表
   * 
   * @param msg 消息实体
   */
  public void addMessage(MsgContent msg) {
    addItem(msg);
    // Near the bottom the scroll is posted so it runs later and animates; otherwise the list
    // jumps. Example with 30 items and no header: scrollPosition is 30, so last visible 27 gives
    // 31 > 30 and a smooth scroll, while last visible 10 jumps.
    int lastVisibleItem = listView.getLastVisiblePosition();
    int scrollPosition = getCount() + listView.getHeaderViewsCount();
    if (lastVisibleItem + 4 > scrollPosition) {
      listView.post(ScrollRunnable.create(this, scrollPosition));
    } else {
      listView.setSelection(scrollPosition);
    }
  }

  @Override protected int getItemLayoutId(int position) {
    return layoutIds[getItemViewType(position)];
  }

  /**
   * Type 0 is text, 1 voice and 2 image, split by sender; MsgContent.SYSTEM is a notice, and any
   * other type throws.
   */
  @Override public int getItemViewType(int position) {
    MsgContent msg = getItem(position);
    int type = msg.getType();
    if (type == MsgContent.SYSTEM) {
      return TYPE_NOTICE;
    }
    if (isSelf(msg)) {
      if (type == 0) {
        return TYPE_RIGHT_TEXT;
      }
      if (type == 2) {
        return TYPE_RIGHT_IMAGE;
      }
      if (type == 1) {
        return TYPE_RIGHT_VOICE;
      }
    } else {
      if (type == 0) {
        return TYPE_LEFT_TEXT;
      }
      if (type == 2) {
        return TYPE_LEFT_IMAGE;
      }
      if (type == 1) {
        return TYPE_LEFT_VOICE;
      }
    }
    throw new IllegalArgumentException("no this kind of ViewType");
  }

  @Override public int getViewTypeCount() {
    return layoutIds.length;
  }

  /**
   * Extras are parsed once per bind and passed to the image and voice binders.
   */
  @Override protected void bindView(View container, int position) {
    MsgContent msg = getItem(position);
    int type = getItemViewType(position);
    bindTime(container, msg, position);
    bindSendStatus(container, msg);
    bindSender(container, msg);
    JSONObject extras = CommonUtils.parseJsonObject(msg.getExtras());
    switch (type) {
      case TYPE_LEFT_TEXT:
      case TYPE_RIGHT_TEXT:
        bindText(container, msg); // 文字
        break;
      case TYPE_LEFT_IMAGE:
      case TYPE_RIGHT_IMAGE:
        bindImage(container, msg, extras); // 图片
        break;
      case TYPE_LEFT_VOICE:
      case TYPE_RIGHT_VOICE:
        bindVoice(container, msg, extras); // 语音
        break;
      case TYPE_NOTICE:
        bindNotice(container, msg); // 提醒
        break;
      default:
        break;
    }
  }

  public void setConversation(Conversation conversation) {
    this.conversation = conversation;
  }

  /**
   * Events for other conversations are dropped. Matching messages are added on the main thread,
   * where list changes must happen.
   */
  @Override public void onProgress(MsgContent msg, int progress) {
    if (msg == null || conversation == null) return;
    if (CommonUtils.isAllEqual(msg.getCid(), conversation.getCid())) {
      RxHelper.runOnMainThread(MessageAddedCallback.create(this, msg));
    }
  }

  @Override public void onFailed(MsgContent msg, RongIMClient.ErrorCode code) {
    notifyDataSetChanged();
  }

  public void sendText(String content) {
    MsgContent msg = presenter.buildTextContent(content);
    appendMessage(msg);
  }

  public void sendVoice(String path, int duration) {
    MsgContent msg = presenter.buildVoiceContent(path, duration);
    appendMessage(msg);
  }

  public void sendImage(String uri) {
    MsgContent msg = presenter.buildImageContent(uri);
    appendMessage(msg);
  }

  @Override public void onSent(MsgContent msg) {
    notifyDataSetChanged();
  }

  @Override public void onSaved(MsgContent msg) {
    notifyDataSetChanged();
  }

  /**
   * Inserts older messages at the top and keeps the former first row 40dp below the top, so the
   * view does not jump. Example: 15 messages with one header select position 16.
   */
  public void prependMessages(List<MsgContent> msgList) {
    if (CommonUtils.isEmpty(msgList)) return;
    insertItems(msgList, 0);
    listView.setSelectionFromTop(msgList.size() + listView.getHeaderViewsCount(),
        DisplayUtils.dpToPxCeil(40));
  }

  /**
   * Unregisters from the singleton manager, without which the manager would keep holding the
   * adapter, and releases the voice player.
   */
  @Override public void execute() {
    presenter.removeMessageListener(this);
    if (audioPlayer != null) {
      audioPlayer.release();
    }
  }
}
