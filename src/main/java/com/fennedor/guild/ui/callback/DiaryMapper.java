package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Diary;

/**
 * Stateless, so one shared instance serves every praise chain; it casts the emitted value to
 * Diary.
 */
final class DiaryMapper implements b.c.e {
    private static final DiaryMapper instance = new DiaryMapper();

    private DiaryMapper() {
    }

    public static b.c.e getInstance() {
        return instance;
    }

    @Override
    public Object a(Object obj) {
        return DynamicActions.requestPraise((Diary) obj);
    }
}
