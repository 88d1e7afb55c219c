/*
 * Plain holder for a guild video's URL and cover image URL, with no JSON or Parcel handling; both
 * fields start out null.
 */
package com.fennedor.guild.entity;

/**
 * Description : 公会视频
 */

public class GuildVideo {

    private String url;
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
