package com.fennedor.guild.ui.chat.manager;

import com.fennedor.guild.entity.MsgContent;

import io.rong.imlib.model.MessageContent;

final class MessageContentConsumer implements b.c.b_2 {
    private final MessageManager manager;
    private final MsgContent content;

    private MessageContentConsumer(MessageManager manager, MsgContent content) {
        this.manager = manager;
        this.content = content;
    }

    public static b.c.b_2 create(MessageManager manager, MsgContent content) {
        return new MessageContentConsumer(manager, content);
    }

    @Override
    public void a(Object msgContent) {
        manager.sendContent(content, (MessageContent) msgContent);
    }
}
