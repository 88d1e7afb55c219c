package com.fennedor.guild.ui.legion;

import rx.functions.Func1;

/**
 * Keeps the legion id and text fixed at creation and passes it to requestPublishNotice with each emitted value.
 */
final class NoticeListMapFunction implements Func1 {
  private final String legionId;
  private final String text;

  private NoticeListMapFunction(String legionId, String text) {
    this.legionId = legionId;
    this.text = text;
  }
  public static Func1 create(String legionId, String text) {
    return new NoticeListMapFunction(legionId, text);
  }

  @Override public Object call(Object p1) {
    return ActivityLegionNoticeList.requestPublishNotice(legionId, text, p1);
  }
}
