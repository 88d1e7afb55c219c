/*
 * Parses a check-in summary into today's date, stored as year, zero-based month and day, and into
 * the day-of-month numbers of the dates already checked in. isCheckIn, getContinuousDay and
 * makeDayCheckIn all read or change that one day list.
 */
package com.fennedor.guild.entity;

import com.fennedor.guild.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckInInfo {
    /**
     * Holds only the day part of each date; a date ending in "-07" adds 7.
     */
    private List<Integer> checkInStatusList = new ArrayList<>(3);   // 连续签到状态列表

    private int year;
    private int month;
    private int day;


    /**
     * Dates are split on '-' as year, month and day. If today_date is empty, all three stay 0 and
     * the day list stays empty, because the list is read only inside this branch.
     */
    public CheckInInfo(JSONObject data) {
        String dateStr = data.optString("today_date");
        if (CommonUtils.isNotEmpty(dateStr)) {
            String[] dateStrArray = dateStr.split("-");
            year = CommonUtils.parseInt(dateStrArray[0]);
            // Stored zero-based: a month part of "03" becomes 2.
            month = CommonUtils.parseInt(dateStrArray[1]) - 1;
            day = CommonUtils.parseInt(dateStrArray[2]);

            List<String> dateList = CommonUtils.toStringList(data.optJSONArray("check_in_date_list"));
            if (CommonUtils.isNotEmpty(dateList)) {
                for (String date : dateList) {
                    String[] ds = date.split("-");
                    // Integer.valueOf throws NumberFormatException when the third part is not a
                    // number; for "07" it gives 7.
                    checkInStatusList.add(Integer.valueOf(ds[2]));
                }
            }
        }
    }


    public List<Integer> getCheckInStatusList() {
        return checkInStatusList;
    }

    /**
     * Counts the recorded days, not a run of consecutive dates, so any three entries give 3.
     */
    public int getContinuousDay(){
        return CommonUtils.isEmpty(checkInStatusList) ? 0 : checkInStatusList.size();
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Autoboxing turns checkDay into an Integer, so contains compares values, not list positions.
     */
    public boolean isCheckIn(int checkDay) {
        return checkInStatusList.contains(checkDay);
    }

    /**
     * 使当前日签到
     */
    public void makeDayCheckIn() {
        // The contains check stops today being added twice, which would inflate getContinuousDay.
        if(!checkInStatusList.contains(day)){
            checkInStatusList.add(day);
        }
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
