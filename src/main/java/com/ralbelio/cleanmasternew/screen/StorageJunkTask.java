/*
 * Wraps PermissionActivity.runStorageJunkTask as a Callable so it can be handed along a permission
 * chain; call returns whatever that method returns.
 */
package com.ralbelio.cleanmasternew.screen;

import java.util.concurrent.Callable;

/**
 * First junk-chain step, run after usage access; it then requests storage.
 */
public final class StorageJunkTask implements Callable {
  public final PermissionActivity activity;

  public StorageJunkTask(PermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call() {
    return activity.runStorageJunkTask();
  }
}
