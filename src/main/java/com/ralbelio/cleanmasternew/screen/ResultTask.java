/*
 * Deferred Callable for the phone boost, CPU cooler and power saving features: it keeps the chosen
 * feature and, once usage access exists, passes it to runResultTask for routing.
 */
package com.ralbelio.cleanmasternew.screen;

import com.ralbelio.cleanmasternew.utils.AppFunction;

import java.util.concurrent.Callable;

public final class ResultTask implements Callable {
  public final PermissionActivity activity;

  public final AppFunction.BoostScreen featureType;

  public ResultTask(PermissionActivity activity, AppFunction.BoostScreen featureType) {
    this.activity = activity;
    this.featureType = featureType;
  }

  @Override
  public final Object call() {
    return activity.runResultTask(featureType);
  }
}
