/*
 * Describes one row of a settings list: an icon resource, a title, an optional description, a row
 * type and a selected flag. Each constructor picks the type. The title-and-description and
 * icon-title-description forms set TYPE_TEXT, and the title-and-flag form sets TYPE_TOGGLE. The
 * remaining forms take the type from the caller.
 */
package com.fennedor.guild.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SettingBean {

    @Type
    public int type;
    public boolean selected;
    public String title;
    public String desc;
    public int imgLeftResId;

    /**
     * Delegates with an empty description, so desc is "" rather than null and the type is
     * TYPE_TEXT.
     */
    public SettingBean(int resId, String title) {
        this(resId, title, "");
    }

    public SettingBean(String title, String desc) {
        this.title = title;
        this.desc = desc;
        type = TYPE_TEXT;
    }

    public SettingBean(int resId, String title, String desc) {
        this.imgLeftResId = resId;
        this.title = title;
        this.desc = desc;
        type = TYPE_TEXT;
    }

    /**
     * Leaves desc null; Java picks this overload over the String one when the third argument is an
     * int such as TYPE_DOT.
     */
    public SettingBean(int resId, String title, int type) {
        this.imgLeftResId = resId;
        this.title = title;
        this.type = type;
    }

    public SettingBean(int resId, String title, @Type int type, boolean selected) {
        this(resId, title, type);
        this.selected = selected;
    }

    /**
     * Leaves imgLeftResId at 0, as the two-String constructor also does.
     */
    public SettingBean(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
        type = TYPE_TOGGLE;
    }

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_DOT = 1;
    public static final int TYPE_TOGGLE=2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
