/*
 * Holds a BaseActivity reference and gives VoidCallback a no-op execute() that subclasses can
 * override.
 */
package com.fennedor.guild.base;

import com.fennedor.guild.json.VoidCallback;

abstract public class BaseDestroyable implements VoidCallback {

    protected BaseActivity context;

    public BaseDestroyable(BaseActivity context) {
        this.context = context;
    }

    @Override
    public void execute()  {

    }
}
