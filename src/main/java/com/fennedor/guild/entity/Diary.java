/*
 * Models a diary post: the author, an optional game, text, topic, like and comment counts, either
 * an image list or one video, and recent comments. The JSON constructor parses the media JSON text
 * and the comment array into fields and also keeps both as raw strings. makeReal rebuilds the
 * image, video and comment fields from those raw strings; these are all the @Ignore fields except
 * owner. Parcel round trips use writeToParcel and the Parcel constructor in matching order, and
 * equality and hashing depend on id alone.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.feximin.neodb.annotation.Ignore;
import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Diary implements Parcelable, JsonCreator<Diary> {
    private String id;
    private String userId;
    private String userName;
    private String userAvatar;
    private String gameId;
    private String gameName;
    private String content;
    private String time;
    private int likeCount;
    private int commentCount;
    @Ignore
    private int videoSize;
    @Ignore
    private int videoDuration;
    private boolean selfLike;
    /**
     * Not read from JSON and not parcelled, so it is false unless setCandidate is called, and
     * again after a parcel round trip.
     */
    private boolean isCandidate; // 是否是参赛日记
    private String topic;
    @Ignore
    private String videoUrl;
    @Ignore
    private String videoCoverUrl;
    /**
     * guildId and legionId are set only through setters; neither the JSON nor the parcel carries
     * them.
     */
    private String guildId;
    private String legionId;
    /**
     * Raw JSON text of recent_comment_list, kept so that makeReal can rebuild commentList. It
     * stays null when that array is missing or empty.
     */
    private String commentListStr;
    /**
     * Raw media JSON text, the source from which imgList or the video fields are derived.
     */
    private String mediaContentStr;
    @Ignore
    private ArrayList<String> imgList;
    @Ignore
    private List<DiaryComment> commentList;

    @Ignore
    private User owner; // 日记作者

    public Diary() {
    }

    public Diary(JSONObject data) {
        id = data.optString("dynamic_id");
        userId = data.optString("user_id");
        userName = data.optString("user_name");
        userAvatar = data.optString("user_avatar");
        gameId = data.optString("game_id");
        // A missing id or the value "0" is turned into "", so "no game" is always the empty
        // string.
        if (CommonUtils.isEmpty(gameId) || "0".equals(gameId)) {
            gameId = "";
        }
        gameName = data.optString("game_name");
        content = data.optString("dynamic_text_content");
        topic = data.optString("dynamic_topic_info");
        time = data.optString("dynamic_timestamp");
        likeCount = data.optInt("comment_praise_num");
        commentCount = data.optInt("comment_text_num");
        // Only the value 1 sets selfLike; a missing key or any other number gives false.
        selfLike = data.optInt("own_praised") == 1;

        mediaContentStr = data.optString("dynamic_media_content");
        // Image and video are exclusive: when both keys exist, only image is used and the video
        // fields stay unset.
        if (CommonUtils.isNotEmpty(mediaContentStr)) {
            JSONObject mediaContent = CommonUtils.parseJsonObject(mediaContentStr);
            if (mediaContent.has("image")) {
                imgList = CommonUtils.toStringList(mediaContent.optJSONArray("image"));
            } else if (mediaContent.has("video")) {
                JSONObject videoData = mediaContent.optJSONObject("video");
                videoUrl = videoData.optString("url");
                videoCoverUrl = videoData.optString("cover_url");
                videoSize = videoData.optInt("size");
                videoDuration = videoData.optInt("duration");
            }
        }

        // commentList is parsed even when the array is missing, but commentListStr is kept only
        // when it has content.
        JSONArray commentData = data.optJSONArray("recent_comment_list");
        if (CommonUtils.isNotEmpty(commentData)) {
            commentListStr = commentData.toString();
        }
        commentList = CommonUtils.parseList(commentData, DiaryComment.class);
    }

    @Override
    public Diary create(JSONObject data) {
        return new Diary(data);
    }

    /**
     * Reads in writeToParcel's order. videoDuration, isCandidate, guildId, legionId,
     * commentListStr and mediaContentStr are not in the parcel, so they come back as defaults;
     * that includes a videoDuration of 0.
     */
    protected Diary(Parcel in) {
        id = in.readString();
        userId = in.readString();
        userName = in.readString();
        userAvatar = in.readString();
        gameId = in.readString();
        gameName = in.readString();
        content = in.readString();
        time = in.readString();
        imgList = in.createStringArrayList();
        likeCount = in.readInt();
        commentCount = in.readInt();
        selfLike = in.readByte() != 0;
        topic = in.readString();
        videoUrl = in.readString();
        videoCoverUrl = in.readString();
        videoSize = in.readInt();
        // Requires DiaryComment to provide a CREATOR matching the writeTypedList call on the other
        // side.
        commentList = in.createTypedArrayList(DiaryComment.CREATOR);
    }

    /**
     * Fills the derived fields in place from mediaContentStr and commentListStr, using the same
     * image-before-video rule as the JSON constructor, and returns the same object. Any field
     * whose source string is empty keeps its current value.
     */
    public static Diary makeReal(Diary diary){
        if (CommonUtils.isNotEmpty(diary.mediaContentStr)) {
            JSONObject mediaContent = CommonUtils.parseJsonObject(diary.mediaContentStr);
            if (mediaContent.has("image")) {
                diary.imgList = CommonUtils.toStringList(mediaContent.optJSONArray("image"));
            } else if (mediaContent.has("video")) {
                JSONObject videoData = mediaContent.optJSONObject("video");
                diary.videoUrl = videoData.optString("url");
                diary.videoCoverUrl = videoData.optString("cover_url");
                diary.videoSize = videoData.optInt("size");
                diary.videoDuration = videoData.optInt("duration");
            }
        }

        // Unlike the constructor, this replaces commentList only when comment text was saved.
        if(CommonUtils.isNotEmpty(diary.commentListStr)){
            diary.commentList = CommonUtils.parseList(CommonUtils.toJsonArray(diary.commentListStr), DiaryComment.class);
        }
        return diary;
    }

    /**
     * A null or empty list is returned unchanged; otherwise each element is updated in place and
     * the same list is returned.
     */
    public static List<Diary> makeReal(List<Diary> diaryList) {
        if (CommonUtils.isNotEmpty(diaryList)) {
            for (Diary diary : diaryList) {
                makeReal(diary);
            }
        }
        return diaryList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Diary diary = (Diary) o;

        // Two diaries with null ids are equal. Because the classes are compared with getClass, an
        // instance of a subclass never equals a plain Diary.
        return id != null ? id.equals(diary.id) : diary.id == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: the hash of id, or 0 when id is null.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userAvatar);
        dest.writeString(gameId);
        dest.writeString(gameName);
        dest.writeString(content);
        dest.writeString(time);
        // A null imgList is written as a marker that createStringArrayList reads back as null, so
        // "no images" survives the round trip.
        dest.writeStringList(imgList);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeByte((byte) (selfLike ? 1 : 0));
        dest.writeString(topic);
        dest.writeString(videoUrl);
        dest.writeString(videoCoverUrl);
        dest.writeInt(videoSize);
        dest.writeTypedList(commentList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Diary> CREATOR = new Creator<Diary>() {
        @Override
        public Diary createFromParcel(Parcel in) {
            return new Diary(in);
        }

        @Override
        public Diary[] newArray(int size) {
            return new Diary[size];
        }
    };

    public int getCommentCount() {
        return commentCount;
    }

    public List<DiaryComment> getCommentList() {
        return commentList;
    }

    public String getContent() {
        return content;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public String getLegionId() {
        return legionId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Returns the same cached User on each call, refreshed from the author fields; owner itself is
     * not parcelled.
     */
    public User getOwner() {
        if (owner == null) {
            owner = new User();
        }
        owner.setId(getUserId());
        owner.setName(getUserName());
        owner.setAvatar(getUserAvatar());
        return owner;
    }

    public String getTime() {
        return time;
    }

    public String getTopic() {
        return topic;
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

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isCandidate() {
        return isCandidate;
    }

    public boolean isSelfLike() {
        return selfLike;
    }

    public void setCandidate(boolean candidate) {
        isCandidate = candidate;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentList(List<DiaryComment> commentList) {
        this.commentList = commentList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public void setLegionId(String legionId) {
        this.legionId = legionId;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setSelfLike(boolean selfLike) {
        this.selfLike = selfLike;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTopic(String topic) {
        this.topic = topic;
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

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
