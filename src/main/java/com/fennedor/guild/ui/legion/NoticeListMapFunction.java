package com.fennedor.guild.ui.legion;

import b.c.e;

/**
 * Keeps the text fixed at creation and passes it to loadNotices with each emitted value.
 */
final class NoticeListMapFunction implements e {
  private final String text;

  private NoticeListMapFunction(String text) {
    this.text = text;
  }
  public static e create(String text) {
    return new NoticeListMapFunction(text);
  }

  @Override public Object a(Object p1) {
    return ActivityLegionNoticeList.loadNotices(text, p1);
  }
}
