/*
 * Rx mapping step that pairs each emitted MsgContent with a fixed index and passes both to
 * MessageManager.withStatus, emitting whatever that returns. The index is captured at creation, so
 * one instance serves one position.
 */
package com.fennedor.guild.ui.chat.manager;

import com.fennedor.guild.entity.MsgContent;

final class IndexedContentFunc implements rx.functions.Func1 {
    private final MessageManager manager;
    private final int index;

    private IndexedContentFunc(MessageManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    public static rx.functions.Func1 create(MessageManager manager, int index) {
        return new IndexedContentFunc(manager, index);
    }

    @Override
    public Object call(Object o) {
        return manager.withStatus(index, (MsgContent) o);
    }
}
