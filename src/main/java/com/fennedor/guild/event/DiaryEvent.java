/*
 * Carries the published Diary in a final field, fixed at construction.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Diary;

/**
 * A diary was published.
 */
public class DiaryEvent {
    public final Diary diary;

    public DiaryEvent(Diary diary) {
        this.diary = diary;
    }
}
