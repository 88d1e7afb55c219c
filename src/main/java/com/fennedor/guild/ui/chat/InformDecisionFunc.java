/*
 * Rx mapping function that captures one notification and a decision. Its call ignores the emitted
 * value and runs processUserApply synchronously on the thread the upstream emits on. The resulting
 * ApiResult then flows downstream to the subscriber.
 */
package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.SystemInform;

final class InformDecisionFunc implements rx.functions.Func1 {

    private final SystemInform inform;
    private final boolean agree;

    private InformDecisionFunc(SystemInform inform, boolean agree) {
        this.inform = inform;
        this.agree = agree;
    }

    public static rx.functions.Func1 create(SystemInform inform, boolean agree) {
        return new InformDecisionFunc(inform, agree);
    }

    @Override public Object call(Object o) {
        return SystemInformAdapter.processUserApply(inform, agree, o);
    }
}
