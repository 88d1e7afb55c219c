/*
 * Extends Game with a candidate's id, name and avatar plus a game server text, filled either from
 * a JSON object or from a Parcel. The JSON constructor and create() build it from data.
 * writeToParcel writes the Game part first and then the four strings, and the Parcel constructor
 * must read them back in that same order. CREATOR is the hook Android uses to rebuild it from a
 * parcel.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CandidateGame extends Game {
    private String candidateId;         // 参赛人id
    private String candidateName;
    private String candidateAvatar;
    private String serverInfo;          // 游戏服务器信息

    public CandidateGame() {
        super();
    }

    /**
     * Game's own JSON constructor runs first, and each optString call here yields an empty string
     * rather than null when its key is missing.
     */
    public CandidateGame(JSONObject data){
        super(data);
        // All four extra fields go into the parcel, so a parcelled copy keeps them.
        serverInfo = data.optString("game_server_info");
        candidateId = data.optString("user_id");
        candidateName = data.optString("user_name");
        candidateAvatar = data.optString("user_avatar");
    }

    @Override
    public Game create(JSONObject data) {
        return new CandidateGame(data);
    }

    public String getCandidateAvatar() {
        return candidateAvatar;
    }

    public String getCandidateId() {
        return candidateId;
    }

    public String getCandidateName() {
        return candidateName;
    }

    public String getServerInfo() {
        return serverInfo;
    }

    public void setCandidateAvatar(String candidateAvatar) {
        this.candidateAvatar = candidateAvatar;
    }

    public void setCandidateId(String candidateId) {
        this.candidateId = candidateId;
    }

    public void setCandidateName(String candidateName) {
        this.candidateName = candidateName;
    }

    public void setServerInfo(String serverInfo) {
        this.serverInfo = serverInfo;
    }

    /**
     * Must read in the same order writeToParcel writes: the Game part first, then serverInfo,
     * then the candidate id, name and avatar.
     */
    protected CandidateGame(Parcel in) {
        super(in);
        serverInfo = in.readString();
        candidateId = in.readString();
        candidateName = in.readString();
        candidateAvatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first because the Parcel constructor calls super(in) before
        // reading the four strings; swapping any two writes would shift every later field on read.
        super.writeToParcel(dest, flags);
        dest.writeString(serverInfo);
        dest.writeString(candidateId);
        dest.writeString(candidateName);
        dest.writeString(candidateAvatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild parcelled objects, and newArray lets it make a CandidateGame[]
     * rather than a Game[].
     */
    public static final Parcelable.Creator<CandidateGame> CREATOR = new Parcelable.Creator<CandidateGame>() {
        @Override
        public CandidateGame createFromParcel(Parcel in) {
            return new CandidateGame(in);
        }

        @Override
        public CandidateGame[] newArray(int size) {
            return new CandidateGame[size];
        }
    };
}
