/*
 * Models one cash withdrawal request read from JSON and carried through Android parcels. The JSON
 * constructor copies the flat fields and keeps the raw breakdown text in incomeSummaryStr. It then
 * calls make(), which parses that text into LegionIncomeItem rows from key "1" and a GuildIncome
 * from keys "2" to "4". The two derived fields are marked @Ignore while the text is not, so make()
 * can rebuild them later. Both nested classes are Parcelable and JsonCreator as well, so the whole
 * object tree crosses a parcel together.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.feximin.neodb.annotation.Ignore;
import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

public class ApplyCash implements Parcelable, JsonCreator<ApplyCash> {

    private String id;

    private String userId;

    /**
     * Filled through optInt, so an absent or non-numeric value becomes 0; status is handled the
     * same way.
     */
    private int amount;

    private  int status;

    private String cardCode;

    private String cardName;

    private String cardAddress;

    private String applyTime;

    /**
     * Raw JSON text of the income breakdown, from which make() derives legionIncomeList and
     * guildIncome.
     */
    private String incomeSummaryStr;

    @Ignore
    private List<LegionIncomeItem> legionIncomeList;

    @Ignore
    private GuildIncome guildIncome;

    /**
     * make() must run last because it reads incomeSummaryStr, which the line before it sets.
     * Missing keys give empty strings and zero ints.
     */
    public ApplyCash(JSONObject jsonObject){
        id = jsonObject.optString("user_apply_for_cash_serial_id");
        userId = jsonObject.optString("user_id");
        amount = jsonObject.optInt("user_apply_for_cash_amount");
        status = jsonObject.optInt("user_apply_for_cash_state");
        cardCode = jsonObject.optString("user_card_id");
        cardName = jsonObject.optString("user_card_name");
        cardAddress = jsonObject.optString("user_bank_name");
        applyTime = jsonObject.optString("user_apply_for_cash_timestamp");
        incomeSummaryStr = jsonObject.optString("user_apply_for_cash_amount_detail");
        make();
    }

    /**
     * Leaves every field null or zero until setters fill them.
     */
    public ApplyCash(){}

    /**
     * Returns a fresh instance rather than filling this one, so any instance, even one from the
     * no-arg constructor, can serve as the factory.
     */
    @Override
    public ApplyCash create(JSONObject jsonObject) {
        return new ApplyCash(jsonObject);
    }

    public int getAmount() {
        return amount;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getCardAddress() {
        return cardAddress;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getCardName() {
        return cardName;
    }

    public GuildIncome getGuildIncome() {
        return guildIncome;
    }

    public void setGuildIncome(GuildIncome guildIncome) {
        this.guildIncome = guildIncome;
    }

    public String getId() {
        return id;
    }

    public List<LegionIncomeItem> getLegionIncomeList() {
        return legionIncomeList;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLegionIncomeList(List<LegionIncomeItem> legionIncomeList) {
        this.legionIncomeList = legionIncomeList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Reads in the order writeToParcel writes: eight flat fields, the typed list, the nested
     * GuildIncome, then the summary text. The list and GuildIncome come straight from the parcel,
     * so make() need not run on the copy.
     */
    protected ApplyCash(Parcel in) {
        id = in.readString();
        userId = in.readString();
        amount = in.readInt();
        status = in.readInt();
        cardCode = in.readString();
        cardName = in.readString();
        cardAddress = in.readString();
        applyTime = in.readString();
        legionIncomeList = in.createTypedArrayList(LegionIncomeItem.CREATOR);
        // The class loader lets the parcel find GuildIncome's CREATOR when it rebuilds the nested
        // object.
        guildIncome = in.readParcelable(GuildIncome.class.getClassLoader());
        incomeSummaryStr = in.readString();
    }

    public static final Creator<ApplyCash> CREATOR = new Creator<ApplyCash>() {
        @Override
        public ApplyCash createFromParcel(Parcel in) {
            return new ApplyCash(in);
        }

        @Override
        public ApplyCash[] newArray(int size) {
            return new ApplyCash[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeInt(amount);
        dest.writeInt(status);
        dest.writeString(cardCode);
        dest.writeString(cardName);
        dest.writeString(cardAddress);
        dest.writeString(applyTime);
        // writeTypedList accepts a null list, and createTypedArrayList then gives back null, so an
        // unparsed list survives the round trip.
        dest.writeTypedList(legionIncomeList);
        dest.writeParcelable(guildIncome, flags);
        dest.writeString(incomeSummaryStr);
    }

    /**
     * One row of the legion breakdown: a level, the summed member charge for that level, and its
     * rate.
     */
    public static class LegionIncomeItem implements Parcelable, JsonCreator<LegionIncomeItem>{

        double rate;;

        int level;

        int sum;

        /**
         * optInt gives 0 for a missing level or sum, and optDouble gives NaN for a missing rate.
         */
        public LegionIncomeItem(JSONObject jsonObject){
            level = jsonObject.optInt("legion_level");
            sum = jsonObject.optInt("legion_member_charge_amount_sum");
            rate = jsonObject.optDouble("legion_member_charge_rate");
        }

        @Override
        public LegionIncomeItem create(JSONObject jsonObject) {
            return new LegionIncomeItem(jsonObject);
        }

        public double getRate() {
            return rate;
        }

        public int getLevel() {
            return level;
        }

        public int getSum() {
            return sum;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        /**
         * The order level, sum, rate matches writeToParcel below.
         */
        protected LegionIncomeItem(Parcel in) {
            level = in.readInt();
            sum = in.readInt();
            rate = in.readDouble();
        }

        public static final Creator<LegionIncomeItem> CREATOR = new Creator<LegionIncomeItem>() {
            @Override
            public LegionIncomeItem createFromParcel(Parcel in) {
                return new LegionIncomeItem(in);
            }

            @Override
            public LegionIncomeItem[] newArray(int size) {
                return new LegionIncomeItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(level);
            dest.writeInt(sum);
            dest.writeDouble(rate);
        }
    }

    /**
     * Guild-side income figures, with each group read from its own nested object under key "2",
     * "3" or "4" of the summary.
     */
    public static class GuildIncome implements Parcelable, JsonCreator<GuildIncome>{

        private int fansChargeAmount;

        private double fansRate;

        private int giftAmount;

        private double giftRate;

        private int basicIncome;

        public GuildIncome(){}

        /**
         * A missing group leaves its fields at 0 or 0.0. For example,
         * {"4":{"user_income_amount_sum":500}} gives basicIncome 500 and leaves the two fan and
         * two gift fields at zero. A group that is present but lacks its rate key sets that rate
         * to NaN.
         */
        public GuildIncome(JSONObject jsonObject){
            JSONObject fansObject = jsonObject.optJSONObject("2");
            if(fansObject != null){
                fansChargeAmount = fansObject.optInt("invite_user_charge_amount_sum");
                fansRate = fansObject.optDouble("invite_user_charge_rate");
            }

            JSONObject candidateObject = jsonObject.optJSONObject("3");
            if(candidateObject != null){
                giftAmount = candidateObject.optInt("guild_candidate_gift_price_amount_sum");
                giftRate = candidateObject.optDouble("guild_candidate_gift_rate");
            }

            JSONObject basicObject = jsonObject.optJSONObject("4");
            if(basicObject != null){
                basicIncome = basicObject.optInt("user_income_amount_sum");
            }
        }

        public int getBasicIncome() {
            return basicIncome;
        }

        public int getFansChargeAmount() {
            return fansChargeAmount;
        }

        public double getFansRate() {
            return fansRate;
        }

        public int getGiftAmount() {
            return giftAmount;
        }

        public double getGiftRate() {
            return giftRate;
        }

        public void setBasicIncome(int basicIncome) {
            this.basicIncome = basicIncome;
        }

        public void setFansChargeAmount(int fansChargeAmount) {
            this.fansChargeAmount = fansChargeAmount;
        }

        public void setFansRate(double fansRate) {
            this.fansRate = fansRate;
        }

        public void setGiftAmount(int giftAmount) {
            this.giftAmount = giftAmount;
        }

        public void setGiftRate(double giftRate) {
            this.giftRate = giftRate;
        }

        /**
         * Reads the five values in the order writeToParcel writes them; int and double reads must
         * line up, or every later value is misread.
         */
        protected GuildIncome(Parcel in) {
            fansChargeAmount = in.readInt();
            fansRate = in.readDouble();
            giftAmount = in.readInt();
            giftRate = in.readDouble();
            basicIncome = in.readInt();
        }

        public static final Creator<GuildIncome> CREATOR = new Creator<GuildIncome>() {
            @Override
            public GuildIncome createFromParcel(Parcel in) {
                return new GuildIncome(in);
            }

            @Override
            public GuildIncome[] newArray(int size) {
                return new GuildIncome[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(fansChargeAmount);
            dest.writeDouble(fansRate);
            dest.writeInt(giftAmount);
            dest.writeDouble(giftRate);
            dest.writeInt(basicIncome);
        }

        @Override
        public GuildIncome create(JSONObject jsonObject) {
            return new GuildIncome(jsonObject);
        }
    }

    // Rebuilds the ignored income fields from the stored summary JSON.
    public ApplyCash make(){
        // When CommonUtils.isNotEmpty rejects the summary, the list and GuildIncome keep whatever
        // values they already held.
        if(CommonUtils.isNotEmpty(incomeSummaryStr)) {
            JSONObject summary = CommonUtils.parseJsonObject(incomeSummaryStr);
            // A summary that is not JSON parses as an empty object, which gives empty lists.
            legionIncomeList = CommonUtils.parseList(summary, "1", LegionIncomeItem.class);
            // GuildIncome reads keys "2", "3" and "4" from the same summary object that supplied
            // key "1" for the list.
            guildIncome = new GuildIncome(summary);
        }
        // Returning this lets a caller chain the rebuild onto the expression that produced the
        // instance.
        return this;
    }
}
