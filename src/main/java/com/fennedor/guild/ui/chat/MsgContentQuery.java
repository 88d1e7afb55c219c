package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.MsgContent;

/**
 * Map step that passes the held message content and the stream value to ActivityChat.complete.
 */
final class MsgContentQuery implements b.c.e {
    private final ActivityChat chat;
    private final MsgContent content;

    private MsgContentQuery(ActivityChat chat, MsgContent content) {
        this.chat = chat;
        this.content = content;
    }

    public static b.c.e create(ActivityChat chat, MsgContent content) {
        return new MsgContentQuery(chat, content);
    }

    @Override
    public Object a(Object o) {
        return chat.complete(content, o);
    }
}
