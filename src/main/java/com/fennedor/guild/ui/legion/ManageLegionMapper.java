/*
 * RxJava map step that calls ActivityManageLegion.updateLegionRequest with the name and telephone
 * captured when the step was built, plus the upstream value, and returns its result.
 */
package com.fennedor.guild.ui.legion;

final class ManageLegionMapper implements rx.functions.Func1 {
  private final ActivityManageLegion activity;
  private final String name;
  private final String telephone;

  private ManageLegionMapper(ActivityManageLegion activity, String name, String telephone) {
    this.activity = activity;
    this.name = name;
    this.telephone = telephone;
  }

  public static rx.functions.Func1 create(ActivityManageLegion activity, String name, String telephone) {
    return new ManageLegionMapper(activity, name, telephone);
  }

  @Override public Object call(Object arg) {
    return activity.updateLegionRequest(name, telephone, arg);
  }
}
