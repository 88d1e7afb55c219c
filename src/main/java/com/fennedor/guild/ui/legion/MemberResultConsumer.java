/*
 * Receives the emitted result of a kick request, casts it to ApiResult and hands it, with the
 * LegionMember bound at creation, to ActivityLegionMember.onKickResult. A value of another type
 * fails the cast with ClassCastException.
 */
package com.fennedor.guild.ui.legion;

import rx.functions.Action1;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.entity.LegionMember;

final class MemberResultConsumer implements Action1 {
  private final ActivityLegionMember activity;
  private final LegionMember member;

  private MemberResultConsumer(ActivityLegionMember activity, LegionMember member) {
    this.activity = activity;
    this.member = member;
  }
  public static Action1 create(ActivityLegionMember activity, LegionMember member) {
    return new MemberResultConsumer(activity, member);
  }

  @Override public void call(Object p1) {
    ApiResult apiresult = (ApiResult)p1;
    activity.onKickResult(apiresult, member);
  }
}
