/*
 * Holds one user's income record for a year and month. It is filled from a server JSON object or
 * rebuilt from a Parcel, and read and changed through getters and setters. The JSON constructor
 * reads the ids, the period, a status code, three paired amount-and-weight figures, a basic income
 * and a total. Only year, month, status and totalRmb pass through the Parcel, so the other fields
 * come back at their defaults on the receiving side. Equality and hashing look only at id.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import org.json.JSONObject;

public class Income implements Parcelable, JsonCreator<Income> {
    private String id;
    private String userId;
    private int year;
    private int month;
    private int status;
    private int totalRmb;

    private int legionChargeRmb;
    private float legionChargeWeight;
    private int candidateInviteChargeRmb;
    private float candidateInviteChargeWeight;
    private int candidateGiftRmb;
    private float candidateGiftWeight;
    private int candidateBasicIncome;

    public Income() {}

    /**
     * Missing integer keys give 0 through optInt. Each weight is read with optDouble and narrowed
     * to float, so an absent weight becomes NaN rather than 0.
     */
    public Income(JSONObject data) {
        id = data.optString("user_income_list_id");
        userId = data.optString("user_id");
        String months = data.optString("user_income_month");
        // Year and month are set only when the month text is non-empty; otherwise both stay 0. The
        // text is split on a hyphen and the first two pieces are parsed, so "10-2" yields year 10
        // and month 2. Any further pieces are ignored.
        if (CommonUtils.isNotEmpty(months)) {
            String[] ms = months.split("-");
            year = CommonUtils.parseInt(ms[0]);
            month = CommonUtils.parseInt(ms[1]);
        }

        status = data.optInt("user_income_state");
        legionChargeRmb = data.optInt("legion_charge_amount_sum");
        legionChargeWeight = (float)data.optDouble("legion_charge_weight");
        candidateInviteChargeRmb = data.optInt("invite_charge_amount_sum");
        candidateInviteChargeWeight = (float)data.optDouble("invite_charge_weight");
        candidateGiftRmb = data.optInt("guild_candidate_gift_amount_sum");
        candidateGiftWeight = (float)data.optDouble("guild_candidate_gift_weight");
        candidateBasicIncome = data.optInt("user_basic_income");
        totalRmb = data.optInt("total_income_amount");
    }

    /**
     * Reads the four ints in the same order writeToParcel writes them: year, month, status, total.
     * Changing either side without the other shifts every value. The ids and the charge, weight
     * and basic income fields are not restored here.
     */
    protected Income(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        status = in.readInt();
        totalRmb = in.readInt();
    }

    public static final Creator<Income> CREATOR = new Creator<Income>() {
        @Override
        public Income createFromParcel(Parcel in) {
            return new Income(in);
        }

        @Override
        public Income[] newArray(int size) {
            return new Income[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getStatus() {
        return status;
    }

    public int getCandidateBasicIncome() {
        return candidateBasicIncome;
    }

    public int getCandidateGiftRmb() {
        return candidateGiftRmb;
    }

    public float getCandidateGiftWeight() {
        return candidateGiftWeight;
    }


    public int getCandidateInviteChargeRmb() {
        return candidateInviteChargeRmb;
    }

    public float getCandidateInviteChargeWeight() {
        return candidateInviteChargeWeight;
    }

    public int getLegionChargeRmb() {
        return legionChargeRmb;
    }

    public float getLegionChargeWeight() {
        return legionChargeWeight;
    }

    public int getTotalRmb() {
        return totalRmb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Income create(JSONObject data) {
        return new Income(data);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(status);
        dest.writeInt(totalRmb);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Income income = (Income) o;

        return id != null ? id.equals(income.id) : income.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public void setCandidateBasicIncome(int candidateBasicIncome) {
        this.candidateBasicIncome = candidateBasicIncome;
    }

    public void setCandidateGiftRmb(int candidateGiftRmb) {
        this.candidateGiftRmb = candidateGiftRmb;
    }

    public void setCandidateGiftWeight(float candidateGiftWeight) {
        this.candidateGiftWeight = candidateGiftWeight;
    }

    public void setCandidateInviteChargeRmb(int candidateInviteChargeRmb) {
        this.candidateInviteChargeRmb = candidateInviteChargeRmb;
    }

    public void setCandidateInviteChargeWeight(float candidateInviteChargeWeight) {
        this.candidateInviteChargeWeight = candidateInviteChargeWeight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLegionChargeRmb(int legionChargeRmb) {
        this.legionChargeRmb = legionChargeRmb;
    }

    public void setLegionChargeWeight(float legionChargeWeight) {
        this.legionChargeWeight = legionChargeWeight;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalRmb(int totalRmb) {
        this.totalRmb = totalRmb;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
