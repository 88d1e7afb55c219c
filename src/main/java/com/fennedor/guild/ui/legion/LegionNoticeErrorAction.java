/*
 * RxJava error callback that casts the value to Throwable and passes it, with the wrapped target
 * action, to ActivityLegionNoticeList.deliverError.
 */
package com.fennedor.guild.ui.legion;

final class LegionNoticeErrorAction implements rx.functions.Action1 {
  private final rx.functions.Action1 target;

  private LegionNoticeErrorAction(rx.functions.Action1 target) {
    this.target = target;
  }

  public static rx.functions.Action1 create(rx.functions.Action1 target) {
    return new LegionNoticeErrorAction(target);
  }

  @Override
  public void call(Object arg) {
    ActivityLegionNoticeList.deliverError(target, (Throwable) arg);
  }
}
