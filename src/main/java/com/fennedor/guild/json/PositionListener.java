/*
 * Callback that reports a new int position to its listener.
 */
package com.fennedor.guild.json;

public interface PositionListener {

    void onPositionChanged(int position);
}
