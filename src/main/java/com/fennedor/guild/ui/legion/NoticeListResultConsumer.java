/*
 * Casts each emitted value to ApiResult and passes it to onPublishSuccess on the
 * ActivityLegionNoticeList held since creation; a value of another type throws ClassCastException.
 */
package com.fennedor.guild.ui.legion;

import rx.functions.Action1;

import com.fennedor.guild.api.ApiResult;

final class NoticeListResultConsumer implements Action1 {
  private final ActivityLegionNoticeList activity;

  private NoticeListResultConsumer(ActivityLegionNoticeList activity) {
    this.activity = activity;
  }
  public static Action1 create(ActivityLegionNoticeList activity) {
    return new NoticeListResultConsumer(activity);
  }

  @Override public void call(Object p1) {
    ApiResult apiresult = (ApiResult)p1;
    activity.onPublishSuccess(apiresult);
  }
}
