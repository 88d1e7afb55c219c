package com.fennedor.guild.ui.func;

import android.view.View;

/**
 * Click listener that routes the view's click to onAvatarClick on the register screen.
 */
final class RegisterViewClick2 implements View.OnClickListener {
  private final ActivityRegister0 register;

  private RegisterViewClick2(final ActivityRegister0 register) {
    this.register = register;
  }

  public static View.OnClickListener create(final ActivityRegister0 register) {
    return new RegisterViewClick2(register);
  }

  @Override public void onClick(final View view) {
    register.onAvatarClick(view);
  }
}
