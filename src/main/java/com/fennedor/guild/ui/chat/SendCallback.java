package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.MsgContent;
import com.fennedor.guild.util.rx.Action;

/**
 * Deferred action that passes a message to the adapter's deleteStoredMessage when it runs.
 */
final class SendCallback implements Action {

  private final ChatAdapter adapter;
  private final MsgContent content;

  private SendCallback(ChatAdapter adapter, MsgContent content) {
    this.adapter = adapter;
    this.content = content;
  }

  /**
   * Wraps the adapter and message for RxHelper to run.
   */
  public static Action create(ChatAdapter adapter, MsgContent content) {
    return new SendCallback(adapter, content);
  }

  @Override public void run() {
    adapter.deleteStoredMessage(content);
  }
}
