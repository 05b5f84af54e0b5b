/*
 * Deferred Callable queued behind the notification-listener check; call() runs
 * runNotificationTask, which opens either the notification cleaner or its settings screen.
 */
package com.ralbelio.cleanmasternew.screen;

import java.util.concurrent.Callable;

public final class NotificationAccessTask implements Callable {
  public final PermissionActivity activity;

  public NotificationAccessTask(PermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call() {
    return activity.runNotificationTask();
  }
}
