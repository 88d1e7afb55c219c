/*
 * Holds one month of game servers plus the current date, which is used to judge which days have
 * passed. The JSON constructor fills year, month and the server list. curYear, curMonth and curDay
 * start at 0 and must be set through their setters before isThisMonth or isPast give meaningful
 * answers.
 */
package com.fennedor.guild.entity;

import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MonthlyGameServer implements JsonCreator<MonthlyGameServer> {
    private int year;
    private int month;
    private int curDay;
    private int curMonth;
    private int curYear;
    private List<GameServer> serverList;

    public MonthlyGameServer(String stringData) {
        this(CommonUtils.parseJsonObject(stringData));
    }

    public MonthlyGameServer(JSONObject o) {
        year = o.optInt("");
        month = o.optInt("");

        Iterator<String> keys = o.keys();

        serverList=CommonUtils.parseList(o,"",GameServer.class);
    }


    public int getCurDay() {
        return curDay;
    }

    public void setCurDay(int curDay) {
        this.curDay = curDay;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setCurMonth(int curMonth) {
        this.curMonth = curMonth;
    }

    public int getCurYear() {
        return curYear;
    }

    public void setCurYear(int curYear) {
        this.curYear = curYear;
    }

    /**
     * True only when both year and month equal the current values set by the caller; while the
     * current fields are still 0 it is false for any real year.
     */
    public boolean isThisMonth() {
        return curYear == year && curMonth == month;
    }

    /**
     * Compares the day number only: with curDay 15, day 10 is past and day 15 is not. Before
     * setCurDay runs, curDay is 0 and no positive day counts as past.
     */
    public boolean isPast(int day) {
        return day < curDay;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * Scans the list in order and returns the first server whose day matches, or null when none
     * does; later entries with the same day are never returned.
     */
    public GameServer getServer(int day) {
        for (GameServer s : serverList) {
            if (s.getDay() == day) {
                return s;
            }
        }
        return null;
    }

    public List<GameServer> getServerList() {
        return serverList;
    }

    public void setServerList(List<GameServer> serverList) {
        this.serverList = serverList;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public MonthlyGameServer create(JSONObject o) {
        return new MonthlyGameServer(o);
    }
}
