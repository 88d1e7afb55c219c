package com.fennedor.guild.ui.func;

import android.view.View;

/**
 * Forwards every click to the register screen's onRandomClick handler, keeping the listener free
 * of logic.
 */
final class RegisterViewClick implements View.OnClickListener {
  private final ActivityRegister0 register;

  private RegisterViewClick(final ActivityRegister0 register) {
    this.register = register;
  }

  public static View.OnClickListener create(final ActivityRegister0 register) {
    return new RegisterViewClick(register);
  }

  @Override public void onClick(final View view) {
    register.onRandomClick(view);
  }
}
