/*
 * Renders the three fixed rows of the mine page. Each row shows an optional left icon, a title,
 * and one right-hand widget chosen by the row's type. The rows are seeded in the constructor, and
 * MineFragment addresses them by index 0 to 2 to change their text and dot flags.
 */
package com.fennedor.guild.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.SettingBean;
import com.fennedor.guild.util.ViewFinder;
import com.fennedor.guild.util.image.ImageLoader;
import com.fennedor.guild.view.Dot;

public class SettingAdapter extends BaseListAdapter<SettingBean> {

    public SettingAdapter(BaseActivity activity) {
        super(activity);
        // Order matters: MineFragment reads index 0 for the text, index 1 for the legion dot and
        // index 2 for the game dot.
        items.add(new SettingBean(R.mipmap.img_my_wallet, "我的钱包", ""));
        items.add(new SettingBean(R.mipmap.img_my_legion, "我的军团", 1, false));
        items.add(new SettingBean(R.mipmap.img_my_game, "我的游戏", 1, false));
    }

    @Override
    protected void bindView(final View view, final int position) {
        SettingBean item = getItem(position);
        final Dot dot = (Dot) ViewFinder.findView(view, R.id.dot);
        final ImageView toggle = (ImageView) ViewFinder.findView(view, R.id.img_toggle);
        final TextView txtRight = (TextView) ViewFinder.findView(view, R.id.txt_right);
        final TextView txtTitle = ViewFinder.findTextView(view, R.id.txt_title, item.title);
        // An id of zero or less means no icon, and any drawable left over from a reused row view
        // is removed.
        if (item.imgLeftResId > 0)
            ImageLoader.getInstance().setLeftDrawable(txtTitle, item.imgLeftResId, 1f);
        else
            txtTitle.setCompoundDrawables(null, null, null, null);
        // All three widgets are hidden first, so a reused row view does not keep the widget of
        // another row.
        dot.setVisibility(View.GONE);
        toggle.setVisibility(View.GONE);
        txtRight.setVisibility(View.GONE);
        int type = item.type;
        // Type 0 shows desc as text, type 1 shows the dot only when selected, and any other type
        // shows the toggle in its selected state.
        if (type == 0) {
            txtRight.setVisibility(View.VISIBLE);
            txtRight.setText(item.desc);
        } else if (type == 1) {
            dot.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        } else {
            toggle.setVisibility(View.VISIBLE);
            toggle.setSelected(item.selected);
        }
    }

    @Override
    protected int getItemLayoutId(final int position) {
        return R.layout.item_setting_1;
    }
}
