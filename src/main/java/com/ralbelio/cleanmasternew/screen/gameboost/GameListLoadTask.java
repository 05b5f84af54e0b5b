/*
 * Callable that lets the activity's single-thread executor run runBackgroundLoad on its worker
 * thread, so the saved game list is read off the UI thread.
 */
package com.ralbelio.cleanmasternew.screen.gameboost;

import java.util.concurrent.Callable;

/**
 * Callable wrapper that runs the activity's background load step and returns null.
 */
public final class GameListLoadTask implements Callable {
  public final GameBoostActivity activity;

  public GameListLoadTask(GameBoostActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call() {
    activity.runBackgroundLoad();
    return null;
  }
}
