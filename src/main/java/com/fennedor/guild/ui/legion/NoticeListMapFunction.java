package com.fennedor.guild.ui.legion;

import rx.functions.Func1;

/**
 * Keeps the text fixed at creation and passes it to loadNotices with each emitted value.
 */
final class NoticeListMapFunction implements Func1 {
  private final String text;

  private NoticeListMapFunction(String text) {
    this.text = text;
  }
  public static Func1 create(String text) {
    return new NoticeListMapFunction(text);
  }

  @Override public Object call(Object p1) {
    return ActivityLegionNoticeList.loadNotices(text, p1);
  }
}
