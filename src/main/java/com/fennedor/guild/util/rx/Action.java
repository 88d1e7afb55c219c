/*
 * No-argument callback that RxHelper runs on the main thread or in the background.
 */
package com.fennedor.guild.util.rx;

public interface Action {
    void run();
}
