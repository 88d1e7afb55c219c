/*
 * Carries a user's coin count, income totals and the latest income serial id. It is filled from a
 * JSON object or a Parcel, and written back to a Parcel in a fixed field order.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class WalletInfo implements Parcelable {
    private int coinCount;

    private int totalIncome;
    private int totalApply;
    private int validIncome;
    private String latestId;

    public static final Creator<WalletInfo> CREATOR = new WalletInfoCreator();

    /**
     * Reads four ints and then one string, in exactly the order writeToParcel writes them. This
     * order must stay in step with writeToParcel; the JSON constructor's order has no bearing on
     * it.
     */
    protected WalletInfo(Parcel in) {
        coinCount = in.readInt();
        totalIncome = in.readInt();
        totalApply = in.readInt();
        validIncome = in.readInt();
        latestId = in.readString();
    }

    /**
     * A missing key gives 0 from optInt and an empty string from optString, so an absent field
     * never throws. A value that cannot be read as a number also falls back to 0.
     */
    public WalletInfo(JSONObject json){
        coinCount =json.optInt("user_strawberry_coin");
        totalIncome =json.optInt("user_income_amount_sum");
        validIncome =json.optInt("user_income_available");
        totalApply =json.optInt("user_income_apply_for_cash_amount_sum");
        latestId = json.optString("last_user_income_serial_id");
    }


    public int getCoinCount() {
        return coinCount;
    }

    public String getLatestId() {
        return latestId;
    }

    public int getTotalApply() {
        return totalApply;
    }

    public int getTotalIncome() {
        return totalIncome;
    }

    public int getValidIncome() {
        return validIncome;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setLatestId(String latestId) {
        this.latestId = latestId;
    }

    public void setTotalApply(int totalApply) {
        this.totalApply = totalApply;
    }

    public void setTotalIncome(int totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setValidIncome(int validIncome) {
        this.validIncome = validIncome;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be added to this write sequence and read at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(coinCount);
        dest.writeInt(totalIncome);
        dest.writeInt(totalApply);
        dest.writeInt(validIncome);
        dest.writeString(latestId);
    }

}
