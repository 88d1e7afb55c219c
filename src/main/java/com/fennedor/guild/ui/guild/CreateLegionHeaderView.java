/*
 * Header view for the legion-creation page. getLayoutId supplies the layout, initViews looks up
 * the instruction and status text views, and setStatus writes into the status view.
 */
package com.fennedor.guild.ui.guild;

import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseView;

public class CreateLegionHeaderView extends BaseView {
    private TextView statusView;
    private TextView instructionView;

    public CreateLegionHeaderView(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
        instructionView = (TextView) findView(R.id.tv_instruction);

        statusView = (TextView) findView(R.id.tv_status);
    }

    /**
     * statusView stays null until initViews has run.
     */
    public void setStatus(CharSequence text) {
        statusView.setText(text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_create_legion_post;
    }

}
