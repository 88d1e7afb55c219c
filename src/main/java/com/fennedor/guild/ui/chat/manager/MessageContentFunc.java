/*
 * Rx mapping step that forwards each emitted value, uncast, to MessageManager.processSend together
 * with the MsgContent fixed at creation, and emits the result; any type checks are left to
 * processSend.
 */
package com.fennedor.guild.ui.chat.manager;

import com.fennedor.guild.entity.MsgContent;

final class MessageContentFunc implements rx.functions.Func1 {
    private final MessageManager manager;
    private final MsgContent content;

    private MessageContentFunc(MessageManager manager, MsgContent content) {
        this.manager = manager;
        this.content = content;
    }

    public static rx.functions.Func1 create(MessageManager manager, MsgContent content) {
        return new MessageContentFunc(manager, content);
    }

    @Override
    public Object call(Object message) {
        return manager.processSend(content, message);
    }
}
