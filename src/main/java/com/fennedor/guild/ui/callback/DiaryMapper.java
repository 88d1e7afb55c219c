/*
 * Singleton Rx map function for DynamicActions.praiseDynamic that casts each emitted value to
 * Diary and returns the like request's ApiResult.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Diary;

final class DiaryMapper implements rx.functions.Func1 {
    private static final DiaryMapper instance = new DiaryMapper();

    private DiaryMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return DynamicActions.requestPraise((Diary) obj);
    }
}
