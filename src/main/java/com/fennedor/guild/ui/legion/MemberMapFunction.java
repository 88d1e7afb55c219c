/*
 * Binds an ActivityLegionMember and a LegionMember at creation. For each value it is mapped over,
 * it returns whatever createKickRequest builds from that member and the incoming value.
 */
package com.fennedor.guild.ui.legion;

import rx.functions.Func1;

import com.fennedor.guild.entity.LegionMember;

final class MemberMapFunction implements Func1 {
  private final ActivityLegionMember activity;
  private final LegionMember member;

  private MemberMapFunction(ActivityLegionMember activity, LegionMember member) {
    this.activity = activity;
    this.member = member;
  }
  public static Func1 create(ActivityLegionMember activity, LegionMember member) {
    return new MemberMapFunction(activity, member);
  }

  @Override public Object call(Object p1) {
    return activity.createKickRequest(member, p1);
  }
}
