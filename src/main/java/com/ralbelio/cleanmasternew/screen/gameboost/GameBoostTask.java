/*
 * Callable that lets the activity's single-thread executor run runBackgroundBoost on its worker
 * thread, after any earlier queued load or save.
 */
package com.ralbelio.cleanmasternew.screen.gameboost;

import java.util.concurrent.Callable;

/**
 * Callable wrapper that runs the activity's background boost step and returns null.
 */
public final class GameBoostTask implements Callable {
  public final GameBoostActivity activity;

  public GameBoostTask(GameBoostActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call() {
    activity.runBackgroundBoost();
    return null;
  }
}
