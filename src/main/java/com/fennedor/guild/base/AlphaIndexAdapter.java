/*
 * Base adapter for lists grouped by letter. For each row, bindView decides whether the row shows
 * its letter header and copies the first item's letter into an optional external TextView. It then
 * hands the row to the subclass's bindContent for the rest of its content.
 */
package com.fennedor.guild.base;

import android.view.View;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.entity.AlphaIndexAble;

/**
 * Description: 适用于基于字母索引的Adapter基类
 */
public abstract class AlphaIndexAdapter<T extends AlphaIndexAble> extends BaseListAdapter<T> {

    private TextView alphaView;

    /**
     * @param activity 当前依赖的{@link BaseActivity}
     */
    public AlphaIndexAdapter(final BaseActivity activity) {
        super(activity);
    }

    /**
     * @param activity  当前依赖的{@link BaseActivity}
     * @param alphaView 字母索引的TextView
     */
    public AlphaIndexAdapter(final BaseActivity activity, final TextView alphaView) {
        super(activity);
        this.alphaView = alphaView;
    }

    @Override
    protected void bindView(final View convertView, int i) {
        TextView txtAlpha = (TextView) convertView.findViewById(R.id.txt_alpha);
        String alpha = getItem(i).getAlpha();
        // A header shows only when the row starts a new letter group; for example, letters A, A, B
        // give shown, hidden, shown at positions 0, 1 and 2.
        boolean isAlphaShowed;
        if (i == 0) {
            //如果是第一项
            if (alphaView != null) {
                alphaView.setText(alpha);
            }

            // 首项必定是字母分类
            isAlphaShowed = true;
        } else {
            // The letter at position i must be non-null here, because equals is called on it.
            String afterAlpha = getItem(i - 1).getAlpha();
            // 只有当前项的字母分类与同i-1项的字母分类不同时，才显示文字提示
            isAlphaShowed = alpha.equals(afterAlpha) ? false : true;
        }
        txtAlpha.setText(alpha);
        txtAlpha.setVisibility(isAlphaShowed ? View.VISIBLE : View.GONE);

        bindContent(convertView, i);
    }

    /**
     * 待子类实现的bindView
     *
     * @param convertView 相应的ConvertView
     * @param i           对应的i
     */
    protected abstract void bindContent(View convertView, int i);

    public TextView getAlphaView() {
        return alphaView;
    }

    public void setAlphaView(TextView alphaView) {
        this.alphaView = alphaView;
    }
}
