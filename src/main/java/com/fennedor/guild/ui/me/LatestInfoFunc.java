/*
 * Stateless RxJava mapping step shared as one instance. It ignores nothing it needs and maps each
 * value to MineFragment.queryLatestInfo, which reads cached info through DBQuery.
 */
package com.fennedor.guild.ui.me;

final class LatestInfoFunc implements rx.functions.Func1 {

    private static final LatestInfoFunc INSTANCE;

    static {
        INSTANCE = new LatestInfoFunc();
    }

    private LatestInfoFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        return MineFragment.queryLatestInfo(o);
    }
}
