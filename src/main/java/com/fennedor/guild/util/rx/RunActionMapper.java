package com.fennedor.guild.util.rx;

/**
 * Mapping step for runAction that runs the action and ignores the value it receives.
 */
final class RunActionMapper implements b.c.e {
    private final Action action;
    private RunActionMapper(Action action){
        this.action=action;
    }
    public static b.c.e create(Action action){
        return new RunActionMapper(action);
    }
    @Override
    public Object a(Object value) {
        return RxHelper.invokeActionWith(action,value);
    }
}
