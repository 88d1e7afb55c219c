package com.fennedor.guild.ui.legion;

/**
 * Error callback that forwards a failure from the notice-list stream to
 * ActivityLegionNoticeList.deliverError along with the wrapped target.
 */
final class LegionNoticeErrorAction implements b.c.b_2 {
  private final b.c.b_2 target;

  private LegionNoticeErrorAction(b.c.b_2 target) {
    this.target = target;
  }

  public static b.c.b_2 create(b.c.b_2 target) {
    return new LegionNoticeErrorAction(target);
  }

  @Override
  public void a(Object arg) {
    // The cast assumes the stream only delivers Throwables here; any other type would throw
    // ClassCastException.
    ActivityLegionNoticeList.deliverError(target, (Throwable) arg);
  }
}
