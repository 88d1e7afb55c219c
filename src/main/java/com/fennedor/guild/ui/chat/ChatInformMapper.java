/*
 * Rx mapping function that keeps one SystemInform and a flag from creation. It maps each emitted
 * item, together with both, through SystemInformAdapter.processLegionApply and returns that
 * method's result unchanged.
 */
package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.SystemInform;

import rx.functions.Func1;

final class ChatInformMapper implements Func1 {
    private final SystemInform inform;
    private final boolean flag;

    private ChatInformMapper(SystemInform inform, boolean flag) {
        this.inform = inform;
        this.flag = flag;
    }

    public static Func1 create(SystemInform inform, boolean flag) {
        return new ChatInformMapper(inform, flag);
    }

    @Override
    public Object call(Object object) {
        return SystemInformAdapter.processLegionApply(this.inform, this.flag, object);
    }
}
