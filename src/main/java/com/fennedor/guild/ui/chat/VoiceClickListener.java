/*
 * Captures a voice message and its already parsed extras when the row is bound, so a tap calls
 * ChatAdapter.onVoiceClick without parsing again. The adapter then toggles playback and reads the
 * audio URI from those extras.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.MsgContent;

import org.json.JSONObject;

final class VoiceClickListener implements View.OnClickListener {

  private final ChatAdapter adapter;
  private final MsgContent content;
  private final JSONObject extras;

  private VoiceClickListener(ChatAdapter adapter, MsgContent content, JSONObject extras) {
    this.adapter = adapter;
    this.content = content;
    this.extras = extras;
  }

  public static View.OnClickListener create(
      ChatAdapter adapter, MsgContent content, JSONObject extras) {
    return new VoiceClickListener(adapter, content, extras);
  }

  @Override public void onClick(View view) {
    adapter.onVoiceClick(content, extras, view);
  }
}
