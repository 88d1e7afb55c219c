package com.fennedor.guild.ui.func;

import android.view.View;

/**
 * Click listener that routes the view's click to onNextStepClick on the register screen.
 */
final class RegisterViewClick3 implements View.OnClickListener {
  private final ActivityRegister0 register;

  private RegisterViewClick3(final ActivityRegister0 register) {
    this.register = register;
  }

  public static View.OnClickListener create(final ActivityRegister0 register) {
    return new RegisterViewClick3(register);
  }

  @Override public void onClick(final View view) {
    register.onNextStepClick(view);
  }
}
