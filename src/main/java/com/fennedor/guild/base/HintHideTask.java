/*
 * Runnable that triggers the owner activity's hint fade-out once the delay after a letter touch
 * has passed.
 */
package com.fennedor.guild.base;

final class HintHideTask implements Runnable {
    private final AlphaIndexListActivity owner;

    private HintHideTask(AlphaIndexListActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.fadeOutHint();
    }

    public static Runnable create(AlphaIndexListActivity activity) {
        return new HintHideTask(activity);
    }
}
