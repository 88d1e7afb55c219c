/*
 * Collects VoidCallbacks and runs each one on disposeAll, skipping nulls. A HashSet keeps one
 * entry per equal callback, and the callbacks run in no fixed order.
 */
package com.fennedor.guild.util;

import com.fennedor.guild.json.VoidCallback;

import java.util.HashSet;
import java.util.Set;

public class DisposableSet {

  private Set<VoidCallback> disposables = new HashSet<>();

  public static DisposableSet create() {
    return new DisposableSet();
  }

  public void add(VoidCallback disposable) {
    if (disposables == null) {
      disposables = new HashSet<>();
    }
    disposables.add(disposable);
  }

  public void disposeAll() {
    if (disposables != null) {
      for (VoidCallback disposable : disposables) {
        if (disposable != null) {
          disposable.execute();
        }
      }
    }

  }
}
