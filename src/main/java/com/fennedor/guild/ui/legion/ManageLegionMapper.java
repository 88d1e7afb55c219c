package com.fennedor.guild.ui.legion;

/**
 * Mapping step that sends an update request for the name and telephone captured at creation time.
 */
final class ManageLegionMapper implements b.c.e {
  private final ActivityManageLegion activity;
  private final String name;
  private final String telephone;

  private ManageLegionMapper(ActivityManageLegion activity, String name, String telephone) {
    this.activity = activity;
    this.name = name;
    this.telephone = telephone;
  }

  public static b.c.e create(ActivityManageLegion activity, String name, String telephone) {
    return new ManageLegionMapper(activity, name, telephone);
  }

  @Override public Object a(Object arg) {
    // The values are fixed when the mapper is built, so later edits to the inputs are not picked
    // up.
    return activity.requestUpdate(name, telephone, arg);
  }
}
