/*
 * Wraps a candidate detail response. The constructor keeps the whole JSON as text in dataStr, then
 * make() turns the basic_info object into a Candidate along with comment and gift counts, a gift
 * list and a recent gift. Only dataStr and candidateId lack @Ignore, so an instance built without
 * the JSON constructor has the parsed fields empty until makeReal() runs.
 */
package com.fennedor.guild.entity;

import com.feximin.neodb.annotation.Ignore;
import com.fennedor.guild.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

public class CandidateDetail {

    private String candidateId;

    private String dataStr;

    @Ignore
    private Candidate candidate;


    @Ignore
    private int commentCount;

    @Ignore
    private int giftCount;

    @Ignore
    private List<CandidateGift> giftList;

    @Ignore
    private CandidateGift recentGift;

    public CandidateDetail(){}

    public CandidateDetail(JSONObject jsonObject){
        // dataStr is set before make() so that makeReal() can later repeat the same parse.
        dataStr = jsonObject.toString();
        make(jsonObject);
    }

    /**
     * Fields are set only when basic_info exists; otherwise candidate stays null and the counts
     * stay 0. The counts and gift data are read from the top-level object, not from basic_info.
     */
    private void make(JSONObject json){
        JSONObject joBasicInfo = json.optJSONObject("basic_info");
        if(joBasicInfo != null) {
            candidate = new Candidate(joBasicInfo);
            // candidateId copies the id parsed from basic_info, so it is empty when that key is
            // missing there.
            candidateId = candidate.getId();
            commentCount = json.optInt("guild_candidate_comment_amount");
            giftCount = json.optInt("guild_candidate_gift_amount");
            giftList = CommonUtils.parseList(json, "guild_candidate_gift_statistics_info", CandidateGift.class);
            JSONObject joGiftInfo = json.optJSONObject("guild_candidate_gift_info");
            if (joGiftInfo != null)
                recentGift = new CandidateGift(joGiftInfo);
        }
    }

    public Candidate getCandidate() {
        return candidate;
    }

    public String getCandidateId() {
        return candidateId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public List<CandidateGift> getGiftList() {
        return giftList;
    }

    public CandidateGift getRecentGift() {
        return recentGift;
    }

    // Rebuilds the ignored fields from the stored raw JSON.
    public CandidateDetail makeReal(){
        make(CommonUtils.parseJsonObject(dataStr));
        return this;
    }

    public void setCandidate(Candidate candidate) {
        this.candidate = candidate;
    }

    public void setCandidateId(String candidateId) {
        this.candidateId = candidateId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftList(List<CandidateGift> giftList) {
        this.giftList = giftList;
    }

    public void setRecentGift(CandidateGift recentGift) {
        this.recentGift = recentGift;
    }
}
