package com.fennedor.guild.ui.discover;

import b.c.e;

/**
 * Builds a comment request from the captured key and the incoming value; the key stays the same
 * for every value.
 */
final class DiaryDetailKeyedFunction implements e {
    private final ActivityDiaryDetail detail;
    private final String key;

    private DiaryDetailKeyedFunction(ActivityDiaryDetail detail, String key){

        this.detail = detail;
        this.key = key;
    }

    public static e create(ActivityDiaryDetail detail, String key) {
        return new DiaryDetailKeyedFunction(detail, key);
    }

    @Override
    public Object a(Object value) {

        return detail.createCommentRequest(key, value);
    }
}
