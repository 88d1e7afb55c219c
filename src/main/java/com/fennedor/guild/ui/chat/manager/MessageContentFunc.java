package com.fennedor.guild.ui.chat.manager;

import com.fennedor.guild.entity.MsgContent;

final class MessageContentFunc implements b.c.e {
    private final MessageManager manager;
    private final MsgContent content;

    private MessageContentFunc(MessageManager manager, MsgContent content) {
        this.manager = manager;
        this.content = content;
    }

    public static b.c.e create(MessageManager manager, MsgContent content) {
        return new MessageContentFunc(manager, content);
    }

    @Override
    public Object a(Object message) {
        return manager.processSend(content, message);
    }
}
