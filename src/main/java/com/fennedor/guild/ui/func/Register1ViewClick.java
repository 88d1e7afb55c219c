package com.fennedor.guild.ui.func;

import android.view.View;

/**
 * Click listener that forwards to onOkClick on the second register screen.
 */
final class Register1ViewClick implements View.OnClickListener {
  private final ActivityRegister1 register;

  private Register1ViewClick(final ActivityRegister1 register) {
    this.register = register;
  }

  public static View.OnClickListener create(final ActivityRegister1 register) {
    return new Register1ViewClick(register);
  }

  @Override public void onClick(final View view) {
    register.onOkClick(view);
  }
}
