/*
 * Carries the liked Diary in a final field, fixed at construction.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Diary;

/**
 * A diary was liked.
 */
public class DiaryLikeEvent {
    public final Diary diary;

    public DiaryLikeEvent(Diary diary) {
        this.diary = diary;
    }
}
