/*
 * Wraps the new DiaryComment in a final field, fixed at construction, for listeners to read.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.DiaryComment;

/**
 * A comment was added to a diary.
 */
public class DiaryCommentEvent {
    public final DiaryComment comment;

    public DiaryCommentEvent(DiaryComment comment) {
        this.comment = comment;
    }
}
