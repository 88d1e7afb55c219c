/*
 * Holds a user profile from a social login, tagged with the type constant QQ (1) or WX (2). The
 * setter accepts any int, since the Type annotation carries no value list and is kept only in
 * source.
 */
package com.fennedor.guild.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SnsUser {
    public final static int QQ = 1;
    public final static int WX = 2;
    private String name;
    private String avatar;
    private String snsId;

    @Type
    private int type;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSnsId() {
        return snsId;
    }

    public void setSnsId(String snsId) {
        this.snsId = snsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
