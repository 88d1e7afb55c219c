/*
 * Carries the deleted Diary in a final field, fixed at construction.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Diary;

/**
 * A diary was deleted.
 */
public class DiaryDeleteEvent {
    public final Diary diary;

    public DiaryDeleteEvent(Diary diary) {
        this.diary = diary;
    }
}
