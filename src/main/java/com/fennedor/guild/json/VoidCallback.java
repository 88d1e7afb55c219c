/*
 * Callback with no arguments and no result, run through execute().
 */
package com.fennedor.guild.json;

public interface VoidCallback {

    public void execute();
}
