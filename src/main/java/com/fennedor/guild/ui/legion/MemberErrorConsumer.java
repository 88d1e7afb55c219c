/*
 * Adapts an RxJava error callback into ActivityLegionMember.onKickError. It casts the emitted
 * object to Throwable and passes it along with the LegionMember fixed at creation.
 */
package com.fennedor.guild.ui.legion;

import rx.functions.Action1;

import com.fennedor.guild.entity.LegionMember;

final class MemberErrorConsumer implements Action1 {
  private final ActivityLegionMember activity;
  private final LegionMember member;

  private MemberErrorConsumer(ActivityLegionMember activity, LegionMember member) {
    this.activity = activity;
    this.member = member;
  }
  public static Action1 create(ActivityLegionMember activity, LegionMember member) {
    return new MemberErrorConsumer(activity, member);
  }

  @Override public void call(Object p1) {
    Throwable throwable = (Throwable)p1;
    activity.onKickError(member, throwable);
  }
}
