/*
 * List adapter for label-value rows in which each EditableItem picks its own layout and content.
 * TYPE_STRING rows show a text value, and TYPE_IMAGE rows show an image loaded through the avatar
 * loader. getItemLayoutId and bindView both switch on the item's type, and each item decides
 * whether its arrow is shown.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.util.ViewFinder;

public class EditableAdapter extends BaseListAdapter<EditableAdapter.EditableItem> {

    public EditableAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void bindView(View view, int position) {
        EditableItem item = getItem(position);
        final View mImgArrow = findView(view, R.id.img_arrow);
        // The arrow is hidden with GONE rather than INVISIBLE, so it takes no space when showArrow
        // is false.
        mImgArrow.setVisibility(!item.showArrow ? View.GONE : View.VISIBLE);
        bindText(view, R.id.txt_title, (CharSequence) item.title);
        // Text rows fill txt_content. Image rows load imageUrl into img through the activity's
        // avatar loader.
        if (item.type == EditableItem.TYPE_STRING)
            ViewFinder.findTextView(view, R.id.txt_content, item.content);
        else if (item.type == EditableItem.TYPE_IMAGE)
            activity.loadAvatar(ViewFinder.findImageView(view, R.id.img), item.imageUrl);
    }

    @Override
    protected int getItemLayoutId(int position) {
        EditableItem item = getItem(position);
        if (item.type == EditableItem.TYPE_STRING) {
            return R.layout.item_editable;
        } else if (item.type == EditableItem.TYPE_IMAGE) {
            return R.layout.item_editable_image;
        } else {
            // Any type other than 0 or 1 is rejected here. For example, type 2 throws.
            throw new IllegalArgumentException("no this kind of type");
        }
    }

    public static class EditableItem {

        public static final int TYPE_IMAGE = 1;
        public static final int TYPE_STRING = 0;

        /**
         * Defaults to a visible arrow and TYPE_STRING, so new EditableItem with the title Name and
         * the content Bob shows Bob in the text layout.
         */
        public EditableItem(String title, String content) {
            this(title, content, true, 0);
        }

        public EditableItem(String title, String content, boolean showArrow, int type) {
            this.title = title;
            this.content = content;
            this.showArrow = showArrow;
            this.type = type;
        }

        /**
         * Image form: content stays null, the arrow is shown, and rightImg becomes imageUrl. Only
         * rows whose type is TYPE_IMAGE read imageUrl.
         */
        public EditableItem(String title, String rightImg, int type) {
            this(title, null, true, type);
            this.imageUrl = rightImg;
        }

        public int type;
        public String title;
        public String content;
        public String imageUrl;
        public boolean showArrow;
    }
}
