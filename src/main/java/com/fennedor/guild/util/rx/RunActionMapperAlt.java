package com.fennedor.guild.util.rx;

/**
 * Mapping step for runActionAsync that runs the action and ignores the value it receives.
 */
final class RunActionMapperAlt implements b.c.e {
    private final Action action;
    private RunActionMapperAlt(Action action){
        this.action=action;
    }
    public static b.c.e create(Action action){
        return new RunActionMapperAlt(action);
    }
    @Override
    public Object a(Object value) {
        return RxHelper.invokeAction(action,value);
    }
}
