/*
 * Middle step of the smart charge chain: after usage access, call() runs runWriteSettingsTask,
 * which queues SmartChargerTask behind the write-settings check.
 */
package com.ralbelio.cleanmasternew.screen;

import java.util.concurrent.Callable;

public final class WriteSettingsTask implements Callable {
  public final PermissionActivity activity;

  public WriteSettingsTask(PermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call() {
    return activity.runWriteSettingsTask();
  }
}
