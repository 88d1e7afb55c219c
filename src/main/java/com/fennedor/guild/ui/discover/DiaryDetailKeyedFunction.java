/*
 * Rx mapping function that binds a diary detail screen to a string key and turns each incoming
 * value into whatever createCommentRequest returns for that key and that value.
 */
package com.fennedor.guild.ui.discover;

import rx.functions.Func1;

final class DiaryDetailKeyedFunction implements Func1 {
    private final ActivityDiaryDetail detail;
    private final String key;

    private DiaryDetailKeyedFunction(ActivityDiaryDetail detail, String key){

        this.detail = detail;
        this.key = key;
    }

    public static Func1 create(ActivityDiaryDetail detail, String key) {
        return new DiaryDetailKeyedFunction(detail, key);
    }

    @Override
    public Object call(Object value) {

        return detail.createCommentRequest(key, value);
    }
}
