package com.fennedor.guild.ui.legion;

import b.c.b_2;

import com.fennedor.guild.api.ApiResult;

/**
 * Forwards a publish result to the notice list activity that created this consumer.
 */
final class NoticeListResultConsumer implements b_2 {
  private final ActivityLegionNoticeList activity;

  private NoticeListResultConsumer(ActivityLegionNoticeList activity) {
    this.activity = activity;
  }
  public static b_2 create(ActivityLegionNoticeList activity) {
    return new NoticeListResultConsumer(activity);
  }

  @Override public void a(Object p1) {
    // Throws ClassCastException if the emitted value is not an ApiResult.
    ApiResult apiresult = (ApiResult)p1;
    ActivityLegionNoticeList.onPublishSuccess(activity, apiresult);
  }
}
