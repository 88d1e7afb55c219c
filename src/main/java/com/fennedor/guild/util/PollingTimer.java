/*
 * Runs a main-thread interval of intervalMillis and calls onTick for each emission until the
 * emission count times the interval reaches totalMillis. It then cancels itself and calls
 * onFinish. Subclasses override the two hooks, and start cancels any earlier run first.
 */
package com.fennedor.guild.util;

import com.fennedor.guild.util.rx.RxHelper;

import java.util.concurrent.TimeUnit;

public class PollingTimer {

  private rx.Subscription subscription;
  private int intervalMillis;
  private int totalMillis;

  public PollingTimer(int totalMillis, int intervalMillis) {
    this.intervalMillis = intervalMillis;
    this.totalMillis = totalMillis;
  }

  private void handleTick(Long num) {
    scheduleNext(num);
  }

  private void scheduleNext(long completedSplits) {

    // For total 3000 and interval 1000, emissions 0, 1 and 2 give onTick(0), onTick(1000) and
    // onTick(2000); emission 3 gives 3000 and finishes. The product is computed as long.
    long millisUntilFinished = intervalMillis * completedSplits;
    if (millisUntilFinished < totalMillis) {
      onTick(millisUntilFinished);
    } else {
      cancel();
      onFinish();
    }
  }

  public rx.Subscription start() {
    cancel();
    subscription = rx.Observable.interval(intervalMillis, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.functions.Action1() {
          @Override
          public void call(Object tick) {
            handleTick((Long) tick);
          }
        });
    return subscription;
  }

  public void onTick(long millisUntilFinished) {
  }

  public void onFinish() {
  }

  public void cancel() {
    RxHelper.unsubscribeIfActive(subscription);
  }
}
