/*
 * Deferred Callable queued behind the storage check; calling it runs runJunkFileTask, which starts
 * the junk file cleaner on the held activity.
 */
package com.ralbelio.cleanmasternew.screen;

import java.util.concurrent.Callable;

public final class JunkFileTask implements Callable {
  public final PermissionActivity activity;

  public JunkFileTask(PermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call() {
    return activity.runJunkFileTask();
  }
}
