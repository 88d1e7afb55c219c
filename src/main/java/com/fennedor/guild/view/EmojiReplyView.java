/*
 * Provides a reply bar with a text field, a send button and an emoji panel that takes the
 * keyboard's place. Emojis live in the text as bracketed names like "[name]" covered by an image
 * span. The plain text sent to the OnSendListener therefore keeps the names, and toEmojiText can
 * turn such text back into images. The panel is a GridViewBed inflated from a view stub on first
 * toggle. Its height and this view's bottom margin follow the keyboard height reported through
 * OnKeyboardHeightListener, which requires registerKeyboardListener to be called with the root
 * layout, and keyboard and panel swap with 100 ms delays.
 */
package com.fennedor.guild.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.App;
import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.ImageViews;
import com.fennedor.guild.util.PlaceholderSize;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.rx.TextChanges;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiReplyView extends LinearLayout implements KBHeightDetectorRelativeLayout.OnKeyboardHeightListener {

    public EditText           editText;
    protected   TextView         sendView;
    protected   ImageView        emotionButton;
    protected   GridViewBed      bedView;

    /**
     * Receives non-blank text on send; it may stay null, in which case sending only clears the
     * field.
     */
    private OnSendListener sendListener;

    public EmojiReplyView(Context context) {
        this(context, null);
    }

    public EmojiReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout before initViews looks up children, so a subclass overriding
        // getLayoutResId must keep the tv_send, edit_content and iv_emotion ids unless it also
        // overrides initViews.
        inflate(context, getLayoutResId(), this);
        initViews();
    }

    protected int getLayoutResId() {
        return R.layout.view_comment_frame;
    }

    /**
     * Fixed emoji table: an emoji's index here is the code passed to insertEmoji and the position
     * of its cell in the panel, and its text is the name written between brackets.
     */
    private final static List<Emoji> emojis = new ArrayList<>(20);

    static {
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_0, "微笑"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_1, "鼻涕"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_2, "喜欢"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_3, "困"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_4, "怒"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_5, "发呆"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_6, "大哭"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_7, "晕"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_8, "生病"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_9, "惊讶"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_10, "横"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_11, "可怜"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_12, "无奈"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_13, "酷酷"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_14, "石化"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_15, "不高兴"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_16, "右挤眼"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_17, "左挤眼"));
        emojis.add(new Emoji(0, com.fennedor.guild.R.mipmap.img_emotion_0_18, "吐"));
        emojis.add(new Emoji(0, R.mipmap.img_emotion_0_19, "尴尬"));
    }

    /**
     * Matches the shortest bracketed run without whitespace, so "[ab]" matches but "[a b]" does
     * not.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[\\S+?\\]");

    /**
     * Returns null for null input; otherwise returns a copy where each bracketed token naming a
     * known emoji gets an image span, while unknown tokens stay plain text. Each token is replaced
     * by the same bracketed text carrying an EmojiSpan, so lengths do not change: in "a[x]b" with
     * x known, the match covers 1 to 4 and the span covers those same characters.
     */
    public static SpannableStringBuilder toEmojiText(String str) {
        if (str == null) {
            return null;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        Matcher matcher = EMOJI_PATTERN.matcher(str);
        List<Pair<Integer, Integer>> positions = new ArrayList<>();
        while (matcher.find()) {
            String text = matcher.group();
            // Strips the brackets before the lookup.
            if (findEmoji(text.substring(1, text.length() - 1)) != null) {
                positions.add(new Pair<Integer, Integer>(matcher.start(), matcher.end()));
            }
        }
        int len = positions.size();
        if (len > 0) {
            len--;
            for (int i = len; i >= 0; i--) {
                Pair<Integer, Integer> pair = positions.get(i);
                String emojiText = str.substring(pair.first + 1, pair.second - 1);
                EmojiSpan emojiSpan = new EmojiSpan(App.getInstance(), emojiText);
                ssb.replace(pair.first, pair.second, emojiSpan.toSpannableString());
            }
        }
        return ssb;
    }

    public static class Emoji {
        public int type;
        public int resId;
        public String text;

        public Emoji(int type, int resId, String text) {
            this.type = type;
            this.resId = resId;
            this.text = text;
        }

    }


    /**
     * code is the emoji's index in emojis, captured when initPanel built the cell.
     */
    void onEmojiSelected(int code, View v) {
        insertEmoji(code);
    }

    void onDeleteClick(View v) {
        deleteChar();
    }

    /**
     * Ignores s and rereads the field, enabling send only when CommonUtils.isEmpty reports text.
     */
    void updateSendButton(CharSequence s) {
        sendView.setEnabled(!CommonUtils.isEmpty((TextView) editText));
    }

    /**
     * On finger lift, hides the panel 100 ms later so the keyboard the touch brings up takes its
     * place; returning false lets the EditText still handle the touch.
     */
    boolean onEditTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.postDelayed(this::onPanelDismissRequested, 100);
        }
        return false;
    }

    /**
     * Linear search by exact name; returns the first match, or null when no name matches.
     */
    public static Emoji findEmoji(String text) {
        Emoji emoji = null;
        for (Emoji e : emojis) {
            if (CommonUtils.isAllEqual(e.text, text)) {
                emoji = e;
                break;
            }
        }
        return emoji;
    }

    /**
     * Replaces any selection with the emoji: a non-empty selection is first removed by a simulated
     * backspace, then the emoji's bracketed text with its span is inserted at the caret. Insert
     * failures are printed and dropped.
     */
    private void insertEmoji(int pos) {
        int start = editText.getSelectionStart();
        if (start != editText.getSelectionEnd()) {
            deleteChar();
            start = editText.getSelectionStart();
        }
        Editable ed = editText.getText();
        EmojiSpan span = new EmojiSpan(getContext(), emojis.get(pos));
        try {
            ed.insert(start, span.toSpannableString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class EmojiSpan extends MarginImageSpan {
        /**
         * Gap in pixels given to MarginImageSpan, 2 dp rounded up.
         */
        private static final int SPAN_MARGIN = DisplayUtils.dpToPxCeil(2);

        private String emojiText;

        public EmojiSpan(Context context, Emoji e) {
            super(context, e.resId, SPAN_MARGIN);
            emojiText = e.text;
        }

        /**
         * Called only by toEmojiText with names findEmoji already matched; an unknown name would
         * hand a null Emoji to the other constructor.
         */
        public EmojiSpan(Context context, String emojiText) {
            this(context, findEmoji(emojiText));
        }

        /**
         * Spans the whole "[name]" string, so the editor shows the image while the underlying text
         * stays the bracketed name. With INCLUSIVE_EXCLUSIVE, text typed at the span's start joins
         * the span, but text typed after its end does not.
         */
        SpannableString toSpannableString() {
            String str = String.format("[%s]", emojiText);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(this, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    void onEmotionButtonClick(View v) {
        toggleEmotionPanel();
    }

    /**
     * Builds the panel on first use, then hides it if it is visible; otherwise the keyboard goes
     * first and the panel follows after the delay.
     */
    private void toggleEmotionPanel() {
        initPanel();
        if (bedView.isShown()) {
            bedView.setVisibility(GONE);
        } else {
            // 显示表情面板(先隐藏键盘)
            CommonUtils.hideKeyboard(editText);
            // 显示表情面板(延时显示， 等待键盘隐藏)
            this.postDelayed(this::showPanel, 100);
        }
    }

    final void onSendClick(View v) {
        sendMessage();
    }

    /**
     * Sends a DEL key-down straight to the field so its own backspace handling decides what is
     * removed, such as a selection.
     */
    private void deleteChar() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    /**
     * Runs once, while bedView is null: inflating the stub requires the context to be an Activity.
     * The grid gets one cell per emoji followed by a delete cell, so the delete cell is last, and
     * the panel is then sized to the last known keyboard height.
     */
    private void initPanel() {
        if (bedView == null) {
            Activity activity = (Activity) getContext();
            CommonUtils.inflateViewStub(activity, R.id.stub_emotion);
            bedView = (GridViewBed) ViewUtils.findView(this, R.id.bed_emotion);

            final int size = emojis.size();
            for (int i = 0; i < size; ++i) {
                Emoji e = emojis.get(i);
                ImageView imageView = ImageViews.createCenterInsideImageView(activity);
                imageView.setImageResource(e.resId);
                bedView.addView(imageView);
                final int index = i;
                imageView.setOnClickListener(v -> onEmojiSelected(index, v));
            }

            ImageView delButton = ImageViews.createCenterInsideImageView(activity);
            delButton.setImageResource(com.fennedor.guild.R.mipmap.img_emotion_delete);
            delButton.setOnClickListener(this::onDeleteClick);
            bedView.addView(delButton);

            updatePanelHeight();
        }
    }

    /**
     * Gives the panel the keyboard height last stored in PlaceholderSize.size so it fills the
     * space the keyboard used; layout is requested only when that height differs.
     */
    private void updatePanelHeight() {
        if (bedView != null) {
            ViewGroup.LayoutParams layoutParams = bedView.getLayoutParams();
            if (layoutParams != null && layoutParams.height != PlaceholderSize.size) {
                layoutParams.height = PlaceholderSize.size;
                bedView.requestLayout();
            }
        }
    }

    void showPanel() {
        bedView.setVisibility(VISIBLE);
    }

    private void onPanelDismissRequested() {
        dismissPanel();
    }

    protected void initViews() {
        sendView = (TextView) ViewUtils.findViewWithClick(this, R.id.tv_send, this::onSendClick);
        editText = (EditText) ViewUtils.findView(this, R.id.edit_content);
        emotionButton = (ImageView) ViewUtils.findViewWithClick(this, R.id.iv_emotion, this::onEmotionButtonClick);

        TextChanges.observeText(editText)
                .subscribe(this::updateSendButton);
        editText.setOnTouchListener(this::onEditTouch);
    }

    /**
     * height is the detecting root's full height minus its current height, 0 when the keyboard
     * closes; using it as bottom margin lifts the bar above the keyboard while the root keeps its
     * full size.
     */
    @Override
    public void onKeyboardHeightChanged(int height) {
        updatePanelHeight();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (lp != null && lp.bottomMargin != height) {
            lp.bottomMargin = height;
            if (bedView != null && !bedView.isShown()) {
                bedView.requestLayout();
            }
        }
    }

    public void registerKeyboardListener(KBHeightDetectorRelativeLayout root) {
        root.addListener(this);
    }

    /**
     * Blank or whitespace-only text is neither sent nor cleared. Otherwise the untrimmed text,
     * with emojis as bracketed names, goes to the listener, and the field is cleared even when no
     * listener is set.
     */
    protected void sendMessage() {
        String content = editText.getText().toString();
        if (content.trim().length() > 0) {
            if (sendListener != null) {
                sendListener.onSend(content);
            }
            editText.setText(null);
        }
    }

    public interface OnSendListener {
        void onSend(String content);
    }

    /**
     * Returns true only if the panel was visible and has now been hidden, so a caller can tell
     * whether anything was dismissed.
     */
    public boolean dismissPanel() {
        boolean dismiss = isPanelShown();
        if (dismiss) {
            bedView.setVisibility(GONE);
        }
        return dismiss;
    }

    public boolean isPanelShown() {
        return bedView != null && bedView.isShown();
    }

    /**
     * Hides both the panel and the keyboard.
     */
    public void closePanel() {
        dismissPanel();
        CommonUtils.hideKeyboard(editText);
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.sendListener = onSendListener;
    }
}
