/*
 * Posted to the ListView by addMessage, so the smooth scroll to the captured list position runs
 * later on the UI thread.
 */
package com.fennedor.guild.ui.chat;

final class ScrollRunnable implements Runnable {

  private final ChatAdapter adapter;
  private final int position;

  private ScrollRunnable(ChatAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static Runnable create(ChatAdapter adapter, int position) {
    return new ScrollRunnable(adapter, position);
  }

  @Override public void run() {
    adapter.scrollToPosition(position);
  }
}
