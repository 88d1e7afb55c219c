package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.MsgContent;

/**
 * Map step that passes the held message content and the stream value to ActivityChat.queryMessages.
 */
final class MsgContentQuery implements rx.functions.Func1 {
    private final ActivityChat chat;
    private final MsgContent content;

    private MsgContentQuery(ActivityChat chat, MsgContent content) {
        this.chat = chat;
        this.content = content;
    }

    public static rx.functions.Func1 create(ActivityChat chat, MsgContent content) {
        return new MsgContentQuery(chat, content);
    }

    @Override
    public Object call(Object o) {
        return chat.queryMessages(content, o);
    }
}
