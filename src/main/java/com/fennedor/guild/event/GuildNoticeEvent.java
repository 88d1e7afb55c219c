/*
 * Carries the published GuildNotice, with its id, guild id, text and time, to listeners.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.GuildNotice;

/**
 * A guild notice was published.
 */
public class GuildNoticeEvent {
    public final GuildNotice notice;

    public GuildNoticeEvent(GuildNotice notice) {
        this.notice = notice;
    }
}
