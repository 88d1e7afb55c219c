/*
 * Set through NListView and called by ListFooter only in the ERROR state.
 */
package com.fennedor.guild.view.loadmore;

/**
 * Called when the user taps the footer after a failed load-more.
 */
public interface LoadMoreRetryListener {
    void onRetry();
}
