/*
 * Deferred Callable that, once usage access is confirmed, calls runAppLockTask on the held
 * activity to open the app-lock splash screen.
 */
package com.ralbelio.cleanmasternew.screen;

import java.util.concurrent.Callable;

public final class AppLockTask implements Callable {
  public final PermissionActivity activity;

  public AppLockTask(PermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call() {
    return activity.runAppLockTask();
  }
}
