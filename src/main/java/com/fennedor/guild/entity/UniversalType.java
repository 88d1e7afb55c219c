/*
 * Groups four int category values: normal 0, recommend 1, hot 2, and none 3 for unknown or
 * unchecked. The Tp marker lists no values and exists in source only.
 */
package com.fennedor.guild.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UniversalType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tp{}
    /**
     * 普通
     */
    public final static int NORMAL = 0;

    /**
     * 推荐
     */
    public final static int RECOMMEND = 1;

    /**
     * 热门
     */
    public final static int HOT = 2;

    /**
     * 未知或者不判断
     */
    public final static int NONE = 3;
}
