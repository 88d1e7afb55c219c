/*
 * Row view that shows one card field's title and value, falling back to a "not filled out" hint
 * when the value is empty. The constructor fills the row right after the base class is built.
 */
package com.fennedor.guild.ui.me;

import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseView;
import com.fennedor.guild.util.CommonUtils;

public class EditableItemHeader extends BaseView {
    private TextView titleView;
    private TextView contentView;

    public EditableItemHeader(BaseActivity activity, ActivityCardInfo.CardField cardField) {
        super(activity);
        // Runs after super(activity), so titleView and contentView must already be bound by then
        // for the setText calls to work.
        addListener(cardField);
    }

    private void addListener(ActivityCardInfo.CardField cardField) {
        titleView.setText(cardField.title);
        if (CommonUtils.isEmpty(cardField.value)) {
            // Text is cleared so the hint becomes visible; null and empty values both take this
            // branch.
            contentView.setText(null);
            contentView.setHint(R.string.not_fill_out);
        } else {
            contentView.setText(cardField.value);
        }
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findView(R.id.txt_title);
        contentView = (TextView) findView(R.id.txt_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_editable;
    }
}
