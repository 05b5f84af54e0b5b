/*
 * Last step of the smart charge chain: queued behind the write-settings check, call() runs
 * runSmartChargerTask to open SmartChargerActivity.
 */
package com.ralbelio.cleanmasternew.screen;

import java.util.concurrent.Callable;

public final class SmartChargerTask implements Callable {
  public final PermissionActivity activity;

  public SmartChargerTask(PermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call() {
    return activity.runSmartChargerTask();
  }
}
