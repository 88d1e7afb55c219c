/*
 * Builds a month calendar as a vertical LinearLayout with three parts: an optional title, an
 * optional header of seven weekday labels starting on Sunday, and a grid of week rows, each
 * holding seven equal-width RatioLinearLayout cells. All styling is read from XML attributes once,
 * in the constructor. setDate drives the display: a new year or month makes refreshDays resize the
 * grid and refill every cell through createDayView, while a new day in the same month only moves
 * the selected state between two existing day views. getDayPosition maps a day of the month to a
 * row and column, and getDayCell, getDayView and setDayView use that to reach one cell.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarView extends LinearLayout {
    /**
     * Header labels in column order, Sunday first; refreshDays and getDayPosition place dates by
     * the same zero-based column, so the two orders must agree.
     */
    private static final String[] DEFAULT_WEEKS = {"星期日", "星期一", "星期二", "星期三",
            "星期四", "星期五", "星期六"};
    /**
     * One horizontal row of seven RatioLinearLayout cells per week; updateDividers, refreshDays
     * and getDayCell cast its children to those types, so nothing else may be added to it.
     */
    private LinearLayout weekContainer;
    private TextView titleView;
    private int titleSize;
    private int titleColor = 0xff555555;
    private int weekTextSize;
    private int weekTextColor = 0xff888888;
    private boolean titleVisible = true;
    private boolean weekVisible = true;
    private boolean showDivider = true;
    private int dividerSize;
    private int dividerColor = 0xffcccccc;
    private LinearLayout weekRow;
    private ShapeDrawable rowDivider;
    private ShapeDrawable columnDivider;
    /**
     * Handed to each cell only as addWeekRow creates it.
     */
    private float ratio = 1f;
    /**
     * year, month and selectedDay start at zero, and the grid stays empty until setDate triggers
     * the first refreshDays.
     */
    private int selectedDay;
    private int year, month;
    private Calendar calendar = Calendar.getInstance();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        String title = null;

        // Defaults are set before the attributes are read so that each getter falls back to them
        // when its attribute is absent.
        titleSize = DisplayUtils.spToPxCeil(15);
        weekTextSize = DisplayUtils.spToPxCeil(10);
        dividerSize = DisplayUtils.dpToPxCeil(1);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);

            titleSize = ta.getDimensionPixelSize(2, titleSize);
            titleColor = ta.getColor(3, titleColor);
            title = ta.getString(0);

            weekTextSize = ta.getDimensionPixelSize(6, weekTextSize);
            weekTextColor = ta.getColor(7, weekTextColor);

            dividerColor = ta.getColor(9, dividerColor);
            dividerSize = ta.getDimensionPixelSize(10,
                    dividerSize);

            titleVisible = ta.getBoolean(1, true);
            weekVisible = ta.getBoolean(4, true);

            showDivider = ta.getBoolean(8, true);
            ratio = ta.getFloat(11, 1f);
            // Recycled only after the last read; the TypedArray may not be used after this.
            ta.recycle();
        }

        int vSpacing = DisplayUtils.dpToPxCeil(5);
        int hSpacing = DisplayUtils.dpToPxCeil(10);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setPadding(hSpacing, hSpacing, hSpacing, hSpacing);
        // Children are added as title, weekday header, then day grid, which is their top-to-bottom
        // order; GONE keeps hidden parts from taking space.
        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (!titleVisible) {
            titleView.setVisibility(GONE);
        }

        //add week row
        weekRow = new LinearLayout(context);
        weekRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(context);
            tv.setPadding(0, vSpacing, 0, vSpacing);
            tv.setText(DEFAULT_WEEKS[i]);
            tv.setTextColor(weekTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekTextSize);
            tv.setGravity(Gravity.CENTER);
            // Zero width with weight 1 splits the row equally among the seven labels, lining them
            // up with the seven cell columns from addWeekRow.
            weekRow.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (!weekVisible) {
            weekRow.setVisibility(GONE);
        }

        weekContainer = new LinearLayout(context);
        weekContainer.setOrientation(LinearLayout.VERTICAL);
        addView(weekContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Keeps the divider drawables in step with showDivider and applies them to the grid: row
     * dividers on weekContainer, column dividers on every row; it reapplies only when the
     * drawables changed or force is true.
     */
    private void updateDividers(boolean force) {
        boolean dividerChanged = false;
        if (showDivider) {
            // Drawables are built only when missing, so they keep the size and colour in effect
            // when first built.
            if (rowDivider == null || columnDivider == null) {
                dividerChanged = true;
                rowDivider = new ShapeDrawable();
                rowDivider.setIntrinsicHeight(dividerSize);
                rowDivider.getPaint().setColor(dividerColor);

                columnDivider = new ShapeDrawable();
                columnDivider.setIntrinsicWidth(dividerSize);
                columnDivider.getPaint().setColor(dividerColor);
            }
        } else {
            if (rowDivider != null || columnDivider != null) {
                rowDivider = null;
                columnDivider = null;
                dividerChanged = true;
            }
        }
        // refreshDays passes force after adding rows, because new rows carry no dividers even when
        // the drawables themselves did not change.
        if (force || dividerChanged) {
            weekContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING
                    | LinearLayout.SHOW_DIVIDER_MIDDLE
                    | LinearLayout.SHOW_DIVIDER_END);
            // With showDivider off both drawables are null at this point, so this clears the
            // dividers from the grid and from each row.
            weekContainer.setDividerDrawable(rowDivider);

            int rowCount = weekContainer.getChildCount();
            for (int i = 0; i < rowCount; i++) {
                LinearLayout layout = (LinearLayout) weekContainer.getChildAt(i);
                layout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING
                        | LinearLayout.SHOW_DIVIDER_MIDDLE
                        | LinearLayout.SHOW_DIVIDER_END);
                layout.setDividerDrawable(columnDivider);
            }
        }
    }

    /**
     * Appends one empty week row of seven equal-width cells; refreshDays fills them afterwards.
     */
    private void addWeekRow() {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            RatioLinearLayout rll = new RatioLinearLayout(context);
            rll.setRatio(ratio);
            rll.setGravity(Gravity.CENTER);
            layout.addView(rll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        weekContainer.addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Override point for the content of a day cell; refreshDays sets its selected state after the
     * call, and a null return leaves that cell empty.
     */
    protected View createDayView(int day) {
        TextView dayView = new TextView(getContext());
        dayView.setText(day + "");
        dayView.setGravity(Gravity.CENTER);
        dayView.setBackgroundResource(R.drawable.selector_fff_f6);
        return dayView;
    }

    /**
     * Row count is the leading blank cells plus the days, rounded up to whole weeks: 31 days with
     * the 1st in column 5 gives 36 cells, so 6 rows; 28 days starting in column 0 gives exactly 4.
     */
    protected void refreshDays() {
        int weekday = CommonUtils.getDayOfWeek(year, month, 1);
        int count = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int weeks = (count + weekday) / 7;
        if ((count + weekday) % 7 > 0) {
            weeks++;
        }

        boolean dividerChanged = false;
        int rowCount = weekContainer.getChildCount();
        if (rowCount == 0) {
            for (int i = 0; i < weeks; i++) {
                addWeekRow();
            }
            dividerChanged = true;
        } else if (rowCount > weeks) {
            for (int i = rowCount - 1; i >= weeks; i--) {
                weekContainer.removeViewAt(i);
            }
        } else if (rowCount < weeks) {
            for (int i = rowCount; i < weeks; i++) {
                addWeekRow();
            }
            dividerChanged = true;
        }

        for (int i = 0; i < weeks; i++) {
            LinearLayout row = (LinearLayout) weekContainer.getChildAt(i);
            for (int j = 0; j < 7; j++) {
                int day = i * 7 + j;
                RatioLinearLayout cell = (RatioLinearLayout) row.getChildAt(j);
                // Every refresh empties each cell, which also discards any view placed there by
                // setDayView.
                if (cell.getChildCount() > 0) {
                    cell.removeAllViews();
                }
                // Cell index minus the leading blanks gives the date: with the 1st in column 3,
                // cell 3 shows 1 and cells 0 to 2 stay empty, as do cells after the last day.
                int date = day - weekday + 1;
                if (date > 0 && date <= count) {
                    View dayView = createDayView(date);
                    if (dayView != null) {
                        dayView.setSelected(date == selectedDay);
                        cell.addView(dayView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    }
                }
            }
        }

        updateDividers(dividerChanged);
    }


    /**
     * 设置日历的日期
     *
     * @param year
     * @param month 从0开始
     * @param day   从1开始
     */
    public void setDate(int year, int month, int day) {
        if (year != this.year || month != this.month || day != this.selectedDay) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            boolean needRefresh = false;
            if (year != this.year || month != this.month) {
                needRefresh = true;
            } else {
                // Both lookups run before selectedDay changes, and the month is unchanged, so the
                // grid positions are still valid.
                View curView = getDayView(selectedDay);
                View newView = getDayView(day);
                if (curView != null && newView != null) {
                    curView.setSelected(false);
                    newView.setSelected(true);
                } else {
                    // Either cell can be missing, for example before the grid is first built or
                    // for a day outside the rows, so the grid is rebuilt instead.
                    needRefresh = true;
                }
            }

            // Assigned before refreshDays because it reads year, month and selectedDay.
            this.year = year;
            this.month = month;
            this.selectedDay = day;
            if (needRefresh) {
                refreshDays();
            }
        }
    }

    /**
     * Replaces the content of one day cell; a null view or a day with no cell does nothing, and
     * the next refreshDays overwrites it.
     */
    public void setDayView(int day, View view) {
        if (view != null) {
            RatioLinearLayout cell = getDayCell(day);
            if (cell != null) {
                cell.removeAllViews();
                cell.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Returns {row, column} by the same layout as refreshDays: with the 1st in column 3, day 5
     * gives 8, so row 1 and column 1 after the shift; a sum that divides by 7 falls in column 6 of
     * the previous row.
     */
    public int[] getDayPosition(int day) {
        int weekday = CommonUtils.getDayOfWeek(year, month, 1);
        int[] posArr = new int[2];
        int row = (day + weekday) / 7;
        int column = (day + weekday) % 7;
        if (column > 0) {
            column -= 1;
        } else {
            row = row > 0 ? row - 1 : row;
            column = 6;
        }
        posArr[0] = row;
        posArr[1] = column;
        return posArr;
    }

    /**
     * Yields null when the row does not exist, since getChildAt returns null for an out-of-range
     * index.
     */
    public RatioLinearLayout getDayCell(int day) {
        int[] pos = getDayPosition(day);
        LinearLayout row = (LinearLayout) weekContainer.getChildAt(pos[0]);
        return row != null ? (RatioLinearLayout) row.getChildAt(pos[1]) : null;
    }

    /**
     * Null when the cell is missing or empty.
     */
    public View getDayView(int day) {
        RatioLinearLayout cell = getDayCell(day);
        return cell != null ? cell.getChildAt(0) : null;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }
}
