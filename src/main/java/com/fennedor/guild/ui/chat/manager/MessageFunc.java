/*
 * Rx mapping step that binds one received IM Message and passes it, with each emitted value, to
 * MessageManager.toContent, emitting the result; the emitted value is forwarded uncast.
 */
package com.fennedor.guild.ui.chat.manager;

import io.rong.imlib.model.Message;

final class MessageFunc implements rx.functions.Func1 {
    private final MessageManager manager;
    private final Message message;

    private MessageFunc(MessageManager manager, Message message) {
        this.manager = manager;
        this.message = message;
    }

    public static rx.functions.Func1 create(MessageManager manager, Message message) {
        return new MessageFunc(manager, message);
    }

    @Override
    public Object call(Object o) {
        return manager.toContent(message, o);
    }
}
