package com.fennedor.guild.util.rx;

/**
 * Mapping step for runOnMainThread that runs the action and ignores the value it receives.
 */
final class RunActionMapperAlt implements rx.functions.Func1 {
    private final Action action;
    private RunActionMapperAlt(Action action){
        this.action=action;
    }
    public static rx.functions.Func1 create(Action action){
        return new RunActionMapperAlt(action);
    }
    @Override
    public Object call(Object value) {
        return RxHelper.invokeAction(action,value);
    }
}
