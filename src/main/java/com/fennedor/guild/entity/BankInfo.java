/*
 * Holds a user's bank card details read from JSON and carried through parcels. Equality ignores
 * the owner's id, and getItemList turns the card into three label and value rows of
 * ActivityCardInfo.CardField.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennedor.guild.ui.me.ActivityCardInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BankInfo implements Parcelable {

    private String userId;

    private String cardName;

    private String cardCode;

    private String cardAddress;

    /**
     * A null object leaves every field null instead of throwing.
     */
    public BankInfo(JSONObject jsonObject){
        if(null != jsonObject){
            userId = jsonObject.optString("user_id");
            cardName = jsonObject.optString("user_card_name");
            cardCode = jsonObject.optString("user_card_id");
            cardAddress = jsonObject.optString("user_bank_name");
        }
    }

    public BankInfo(){}

    /**
     * The order userId, cardName, cardCode, cardAddress matches writeToParcel.
     */
    protected BankInfo(Parcel in) {
        userId = in.readString();
        cardName = in.readString();
        cardCode = in.readString();
        cardAddress = in.readString();
    }

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares only cardName, cardCode and cardAddress and leaves userId out, so two records of
     * the same card under different user ids are equal. A null field equals only another null
     * field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BankInfo that = (BankInfo) o;

        if (cardName != null ? !cardName.equals(that.cardName) : that.cardName != null)
            return false;
        if (cardCode != null ? !cardCode.equals(that.cardCode) : that.cardCode != null)
            return false;
        return cardAddress != null ? cardAddress.equals(that.cardAddress) : that.cardAddress == null;

    }

    /**
     * Folds the same three fields as equals, so equal instances hash alike. A null field adds 0,
     * so an instance with all three fields null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = cardName != null ? cardName.hashCode() : 0;
        result = 31 * result + (cardCode != null ? cardCode.hashCode() : 0);
        result = 31 * result + (cardAddress != null ? cardAddress.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(cardName);
        dest.writeString(cardCode);
        dest.writeString(cardAddress);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardAddress() {
        return cardAddress;
    }

    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

    /**
     * Builds a new list on each call, with three rows in fixed order: holder name, card number and
     * bank address, each under a fixed Chinese label. A row's value is null when its field is.
     */
    public List<ActivityCardInfo.CardField> getItemList(){
        List<ActivityCardInfo.CardField> items = new ArrayList<>(3);
        items.add(new ActivityCardInfo.CardField("持卡人",getCardName()));
        items.add(new ActivityCardInfo.CardField("银行卡号",getCardCode()));
        items.add(new ActivityCardInfo.CardField("银行地址",getCardAddress()));
        return items;
    }
}
