/*
 * Holds one gift record for a candidate: the giver's id, name and avatar, a JSON text of gift
 * counts, and a vote count and price, all read from a JSON object. desc() turns the counts in info
 * into styled text with one small image per gift kind. getUser() packs the giver fields into a
 * cached User. candidateId is not read from JSON, so it stays null until setCandidateId is called.
 */
package com.fennedor.guild.entity;

import com.fennedor.guild.R;
import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.SpannableBuilder;

import org.json.JSONObject;

public class CandidateGift implements JsonCreator<CandidateGift> {
    private String id;            // 礼物id
    private String candidateId;
    private String userId;
    private String userName;
    private String userAvatar;
    private String info;          // 礼物信息
    private int voteCount;        // 票数
    private int votePrice;        // 价值

    /**
     * Created once by getUser() and then reused, with its fields refreshed on each call.
     */
    private User user; // 用户

    public CandidateGift() {
    }

    /**
     * Missing keys give empty strings and zeros through optString and optInt; candidateId is left
     * unset here.
     */
    public CandidateGift(JSONObject data) {
        id = data.optString("guild_candidate_gift_id");
        userId = data.optString("user_id");
        userName = data.optString("user_name");
        userAvatar = data.optString("user_avatar");
        info = data.optString("guild_candidate_gift_info");
        voteCount = data.optInt("guild_candidate_gift_vote_amount");
        votePrice = data.optInt("guild_candidate_gift_price_amount");
    }

    @Override
    public CandidateGift create(JSONObject data) {
        return new CandidateGift(data);
    }

    /**
     * Reads info as a JSON object whose keys "1" to "4" hold a count per gift kind, and maps them
     * to images in reverse order: key "1" shows img_vote_gift_3_small and key "4" shows
     * img_vote_gift_0_small. A kind whose count is zero, missing or not a number is skipped. For
     * example {"1":2,"4":1} gives the gift-3 image followed by "x2", then the gift-0 image
     * followed by "x1".
     */
    public CharSequence desc(){
        JSONObject giftObj = CommonUtils.parseJsonObject(info);
        SpannableBuilder builder = SpannableBuilder.create();

        // Each condition assigns count before testing it, so the value that passed the test is the
        // one shown in the "x" text.
        int count;
        if ((count = giftObj.optInt("1")) > 0) {
            builder.appendImage(R.mipmap.img_vote_gift_3_small).append("x" + count);
        }

        if ((count = giftObj.optInt("2")) > 0) {
            builder.appendImage(R.mipmap.img_vote_gift_2_small).append("x" + count);
        }

        if ((count = giftObj.optInt("3")) > 0) {
            builder.appendImage(R.mipmap.img_vote_gift_1_small).append("x" + count);
        }

        if ((count = giftObj.optInt("4")) > 0) {
            builder.appendImage(R.mipmap.img_vote_gift_0_small).append("x" + count);
        }

        return builder.build();
    }

    public String getCandidateId() {
        return candidateId;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Every call returns the same User instance with its id, name and avatar overwritten from the
     * current fields. Later setter changes therefore show up, and any earlier holder of that User
     * sees them too.
     */
    public User getUser() {
        if (user == null) {
            user = new User();
        }
        user.setId(getUserId());
        user.setName(getUserName());
        user.setAvatar(getUserAvatar());
        return user;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public int getVotePrice() {
        return votePrice;
    }

    public void setCandidateId(String candidateId) {
        this.candidateId = candidateId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setVotePrice(int votePrice) {
        this.votePrice = votePrice;
    }
}
