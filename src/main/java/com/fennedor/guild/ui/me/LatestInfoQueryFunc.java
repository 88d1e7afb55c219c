/*
 * Stateless RxJava mapping step shared as one instance. It maps each value to
 * MineFragment.fetchResponse, which requests the latest info from GuildApi.
 */
package com.fennedor.guild.ui.me;

final class LatestInfoQueryFunc implements rx.functions.Func1 {

    private static final LatestInfoQueryFunc INSTANCE;

    static {
        INSTANCE = new LatestInfoQueryFunc();
    }

    private LatestInfoQueryFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        return MineFragment.fetchResponse(o);
    }
}
