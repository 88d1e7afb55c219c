package com.fennedor.guild.ui.chat.manager;

import com.fennedor.guild.entity.MsgContent;

final class MessageContentConverter implements b.c.e {
    private final MessageManager manager;
    private final MsgContent content;

    private MessageContentConverter(MessageManager manager, MsgContent content) {
        this.manager = manager;
        this.content = content;
    }

    public static b.c.e create(MessageManager manager, MsgContent content) {
        return new MessageContentConverter(manager, content);
    }

    @Override
    public Object a(Object message) {
        return manager.toRongContent(content, (MsgContent) message);
    }
}
