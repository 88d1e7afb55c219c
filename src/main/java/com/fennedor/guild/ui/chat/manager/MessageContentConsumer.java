/*
 * Final Rx step of a send. It receives the IM-level MessageContent built upstream and calls
 * MessageManager.sendContent with it and with the local MsgContent captured at creation, so the
 * send can be tracked against that local record.
 */
package com.fennedor.guild.ui.chat.manager;

import com.fennedor.guild.entity.MsgContent;

import io.rong.imlib.model.MessageContent;

final class MessageContentConsumer implements rx.functions.Action1 {
    private final MessageManager manager;
    private final MsgContent content;

    private MessageContentConsumer(MessageManager manager, MsgContent content) {
        this.manager = manager;
        this.content = content;
    }

    public static rx.functions.Action1 create(MessageManager manager, MsgContent content) {
        return new MessageContentConsumer(manager, content);
    }

    @Override
    public void call(Object msgContent) {
        manager.sendContent(content, (MessageContent) msgContent);
    }
}
