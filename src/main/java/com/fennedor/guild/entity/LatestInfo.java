/*
 * Carries the summary flags and counts from a latest-status JSON object, together with a list of
 * recent diaries. The diary array is kept twice: as parsed Diary objects in a field marked
 * @Ignore, and as JSON text in diaryListStr. makeReal rebuilds the object list from that text.
 */
package com.fennedor.guild.entity;

import com.feximin.neodb.annotation.Ignore;
import com.feximin.neodb.annotation.MultiUser;
import com.fennedor.guild.util.CommonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@MultiUser
public class LatestInfo {

    private boolean legionHasNewDiary;
    private boolean hasNewGameGift;
    private int coinCount;
    private int totalIncome;
    private String diaryListStr;

    @Ignore
    private List<Diary> latestDiaryList;

    private int validIncome;

    public LatestInfo() {
    }

    public LatestInfo(JSONObject data) {
        // Each flag is true only when its key holds exactly 1; a missing key reads as 0 and so
        // gives false.
        legionHasNewDiary = data.optInt("new_legion_dynamic") == 1;
        hasNewGameGift = data.optInt("new_game_gift") == 1;
        coinCount = data.optInt("user_strawberry_coin");
        totalIncome = data.optInt("user_income_amount");
        // A missing "dynamic_list" is treated as an empty list.
        JSONArray array = data.optJSONArray("dynamic_list");
        if (array == null) {
            array = new JSONArray();
        }
        // The text copy is taken before parsing, so makeReal can later rebuild the same list from
        // diaryListStr alone.
        diaryListStr = array.toString();
        latestDiaryList = CommonUtils.parseList(array, Diary.class);
    }


    public int getCoinCount() {
        return coinCount;
    }

    public List<Diary> getLatestDiaryList() {
        return latestDiaryList;
    }

    public int getTotalIncome() {
        return totalIncome;
    }

    public boolean isHasNewGameGift() {
        return hasNewGameGift;
    }

    public boolean isLegionHasNewDiary() {
        return legionHasNewDiary;
    }

    /**
     * Replaces the current list with one parsed from diaryListStr and returns this for chaining.
     * Any list set through setLatestDiaryList is discarded.
     */
    public LatestInfo makeReal() {
        latestDiaryList = CommonUtils.parseList(CommonUtils.toJsonArray(diaryListStr), Diary.class);
        return this;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setHasNewGameGift(boolean hasNewGameGift) {
        this.hasNewGameGift = hasNewGameGift;
    }

    public void setLatestDiaryList(List<Diary> latestDiaryList) {
        this.latestDiaryList = latestDiaryList;
    }

    public void setLegionHasNewDiary(boolean legionHasNewDiary) {
        this.legionHasNewDiary = legionHasNewDiary;
    }

    public void setTotalIncome(int totalIncome) {
        this.totalIncome = totalIncome;
    }
}
