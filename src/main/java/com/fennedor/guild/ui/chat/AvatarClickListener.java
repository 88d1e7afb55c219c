/*
 * Forwards a tap on a message avatar to ChatAdapter.onAvatarClick, together with the message it
 * was created for, so the adapter can open that sender's details.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.MsgContent;

final class AvatarClickListener implements View.OnClickListener {

  private final ChatAdapter adapter;
  private final MsgContent content;

  private AvatarClickListener(ChatAdapter adapter, MsgContent content) {
    this.adapter = adapter;
    this.content = content;
  }

  public static View.OnClickListener create(ChatAdapter adapter, MsgContent content) {
    return new AvatarClickListener(adapter, content);
  }

  @Override public void onClick(View view) {
    adapter.onAvatarClick(content, view);
  }
}
