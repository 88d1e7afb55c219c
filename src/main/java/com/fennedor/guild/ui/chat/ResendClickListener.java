/*
 * Attached to the failure icon of an own message with send status 2. A tap hands that message to
 * ChatAdapter.onResendClick, which sends it again.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.MsgContent;

final class ResendClickListener implements View.OnClickListener {

  private final ChatAdapter adapter;
  private final MsgContent content;

  private ResendClickListener(ChatAdapter adapter, MsgContent content) {
    this.adapter = adapter;
    this.content = content;
  }

  public static View.OnClickListener create(ChatAdapter adapter, MsgContent content) {
    return new ResendClickListener(adapter, content);
  }

  @Override public void onClick(View view) {
    adapter.onResendClick(content, view);
  }
}
