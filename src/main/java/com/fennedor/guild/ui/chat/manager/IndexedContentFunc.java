package com.fennedor.guild.ui.chat.manager;

import com.fennedor.guild.entity.MsgContent;

final class IndexedContentFunc implements b.c.e {
    private final MessageManager manager;
    private final int index;

    private IndexedContentFunc(MessageManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    public static b.c.e create(MessageManager manager, int index) {
        return new IndexedContentFunc(manager, index);
    }

    @Override
    public Object a(Object o) {
        return manager.withStatus(index, (MsgContent) o);
    }
}
