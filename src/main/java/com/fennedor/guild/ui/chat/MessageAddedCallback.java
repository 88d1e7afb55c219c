/*
 * Deferred action carrying one message. ChatAdapter.onProgress schedules it on the main thread,
 * and running it adds the message to the chat list.
 */
package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.MsgContent;
import com.fennedor.guild.util.rx.Action;

final class MessageAddedCallback implements Action {

  private final ChatAdapter adapter;
  private final MsgContent content;

  private MessageAddedCallback(ChatAdapter adapter, MsgContent content) {
    this.adapter = adapter;
    this.content = content;
  }

  public static Action create(ChatAdapter adapter, MsgContent content) {
    return new MessageAddedCallback(adapter, content);
  }

  @Override public void run() {
    adapter.handleAddedMessage(content);
  }
}
