/*
 * Click listener for the create button that passes each click, with the clicked view, to
 * CreateLegionPostView.onCreateClick.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class CreateLegionPostClick implements View.OnClickListener {
  private final CreateLegionPostView view;

  private CreateLegionPostClick(CreateLegionPostView view) {
    this.view = view;
  }

  public static View.OnClickListener create(CreateLegionPostView view) {
    return new CreateLegionPostClick(view);
  }

  @Override public void onClick(View v) {
    view.onCreateClick(v);
  }
}
