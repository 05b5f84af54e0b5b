/*
 * Wraps PhoneBoostActivity.runBoostTask in a Callable; call runs it on the caller's thread and
 * returns null.
 */
package com.ralbelio.cleanmasternew.screen.phoneboost;

import java.util.concurrent.Callable;

public final class PhoneBoostCallable implements Callable {
  public final PhoneBoostActivity activity;

  public PhoneBoostCallable(PhoneBoostActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call() {
    activity.runBoostTask();
    return null;
  }
}
