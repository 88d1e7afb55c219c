package com.fennedor.guild.util.rx;

/**
 * Mapping step for runInBackground that runs the action and ignores the value it receives.
 */
final class RunActionMapper implements rx.functions.Func1 {
    private final Action action;
    private RunActionMapper(Action action){
        this.action=action;
    }
    public static rx.functions.Func1 create(Action action){
        return new RunActionMapper(action);
    }
    @Override
    public Object call(Object value) {
        return RxHelper.invokeActionWith(action,value);
    }
}
