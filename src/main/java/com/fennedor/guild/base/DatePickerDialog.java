/*
 * Date picker dialog. initViews reads the stored year, month and day once to seed the DatePicker,
 * so setDate must be called before the views are built for its date to appear. A confirm click
 * dismisses the dialog and reports the picked date to the listener. A cancel click only dismisses
 * it.
 */
package com.fennedor.guild.base;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewUtils;

/**
 * Description: 日期选择器
 */
public class DatePickerDialog extends BaseDialogFragment {

    private TextView confirmView;
    private TextView cancelView;
    private DatePicker datePicker;

    private String confirmText;
    private String cancelText;

    private int year;
    private int month;
    private int day;

    private DateSelectListener listener;

    /**
     * month goes straight to DatePicker.init, which counts months from 0, so January is passed as
     * 0.
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        confirmView = ViewUtils.findView(rootView, R.id.txt_ok);
        cancelView = ViewUtils.findView(rootView, R.id.txt_cancel);
        datePicker = ViewUtils.findView(rootView, R.id.date_picker);
        datePicker.init(year, month, day, null);

        // Each button keeps its layout text unless a non-empty text has been stored for it.
        if (CommonUtils.isNotEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (CommonUtils.isNotEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        confirmView.setOnClickListener(ConfirmClickListener.create(this));
        cancelView.setOnClickListener(CancelClickListener.create(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_datepicker;
    }

    void onConfirm(View view) {
        confirm();
    }

    void onCancel(View view) {
        cancel();
    }

    protected void confirm() {
        // The listener is called after dismiss() and reads the picker's current values.
        dismiss();

        if (listener != null) {
            // The picker's month is 0-based, so 1 is added. A March pick gives getMonth 2 and the
            // listener receives 3; year and day pass through unchanged.
            listener.onDateSet(datePicker.getYear(), datePicker.getMonth() + 1, datePicker
                    .getDayOfMonth());
        }
    }

    protected void cancel() {
        dismiss();
    }

    public interface DateSelectListener {

        /**
         * 选择了日期
         *
         * @param year       年
         * @param monthOfYear 月
         * @param dayOfMonth 日
         */
        void onDateSet(int year, int monthOfYear, int dayOfMonth);
    }
}
