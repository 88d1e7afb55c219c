/*
 * Shows a legion manager's income: a headline with the total amount, then one generated text row
 * per legion income item, added to the ll_income_detail container. Subclasses replace the layout
 * id and the binding step.
 */
package com.fennedor.guild.ui.me;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.entity.ApplyCash;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;

import java.util.List;

/**
 * 团长收入明细
 */
public class LegionManagerIncomeDetail extends BaseApplyCashDetailActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detail_legion_manager;
    }

    @Override
    protected void bindIncomeDetail() {
        // The total is bound before the list check, so it shows even when there are no legion
        // rows.
        basicIncomeView.setText(String.format("团长收入:%s(元)", CommonUtils.formatMoney(applyCash.getAmount())));

        List<ApplyCash.LegionIncomeItem> legionIncomeItems = applyCash.getLegionIncomeList();
        // When CommonUtils.isEmpty reports the list as empty, the screen shows only the total.
        if (CommonUtils.isEmpty(legionIncomeItems)) {
            return;
        }
        LinearLayout parent = (LinearLayout) findView(R.id.ll_income_detail);

        for (ApplyCash.LegionIncomeItem bean : legionIncomeItems) {
            // Rows are built in code rather than inflated, so their padding, color and size are
            // all set below.
            TextView item = new TextView(activity);
            // Padding is 10dp horizontal and 20dp vertical, rounded up to whole pixels.
            int paddingH = DisplayUtils.dpToPxCeil(10.0F);
            int paddingV = DisplayUtils.dpToPxCeil(20.0F);

            item.setPadding(paddingH, paddingV, paddingH, paddingV);
            item.setTextColor(AppPaths.textColor);
            item.setTextSize(14);

            StringBuffer stringBuffer = new StringBuffer();
            // Two lines per row. For example, level 3, sum 1000 and rate 0.5 give "3星军团收入", then
            // "1000(军团收入) X <formatted rate> = <formatted 500>(元)". The product is truncated to an
            // int before formatting.
            stringBuffer.append(bean.getLevel()).append("星军团收入")
                    .append("\n")
                    .append(bean.getSum()).append("(军团收入) X ").append(CommonUtils.formatRate(bean.getRate())).append(" = ")
                    .append(CommonUtils.formatMoney((int) (bean.getRate() * bean.getSum()))).append("(元)");
            item.setText(stringBuffer);
            // Rows are appended in list order, so binding a second time would add a second copy of
            // every row.
            parent.addView(item);
        }

    }

}
