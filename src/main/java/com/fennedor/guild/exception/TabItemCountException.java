/*
 * Unchecked exception whose fixed message says a tab needs more than one item.
 */
package com.fennedor.guild.exception;

public class TabItemCountException extends RuntimeException{

    public TabItemCountException(){
        super("tab item count should more than 1");
    }
}
