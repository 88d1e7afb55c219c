/*
 * ListFooter gives FETCHING and ENABLE the same spinner and text; only ERROR makes a tap retry.
 */
package com.fennedor.guild.view.loadmore;

/**
 * State of a list's load-more footer: FETCHING waits for the end of the list to ask for more,
 * ENABLE shows a request in flight, ERROR offers a retry tap, NO_MORE says the list is complete,
 * HIDE and DISABLE show nothing.
 */
public enum LoadMoreStatus {
    ENABLE, DISABLE, HIDE, NO_MORE, FETCHING, ERROR
}
