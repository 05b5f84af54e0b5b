/*
 * Wraps a PermissionActivity so a permission check can later call runAntivirusTask, which opens
 * the antivirus screen.
 */
package com.ralbelio.cleanmasternew.screen;

import java.util.concurrent.Callable;

public final class AntivirusTask implements Callable {
  public final PermissionActivity activity;

  public AntivirusTask(PermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call() {
    return activity.runAntivirusTask();
  }
}
