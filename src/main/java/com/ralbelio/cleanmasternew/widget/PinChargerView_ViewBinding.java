/*
 * Fills four view fields of a PinChargerView from the source view by resource id and empties them
 * on unbind. Three are Lottie animation views, two start clips and a done clip, and one is a
 * TextView. Each lookup is required and checked against its class, so a missing or wrong-class
 * view throws in the constructor.
 */
package com.ralbelio.cleanmasternew.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;

public class PinChargerView_ViewBinding implements Unbinder {
  /**
   * Set until unbind and null afterwards, which the null check uses to refuse a second unbind.
   */
  private PinChargerView target;

  public PinChargerView_ViewBinding(PinChargerView target, View source) {
    this.target = target;

    target.llAnimationStart2 = Utils.findRequiredViewAsType(source, R.id.ll_anmation_start_2, "field 'llAnimationStart2'", LottieAnimationView.class);
    target.llAnimationStart1 = Utils.findRequiredViewAsType(source, R.id.ll_anmation_start_1, "field 'llAnimationStart1'", LottieAnimationView.class);
    target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinChargerView target = this.target;
    // A repeat unbind lands here with target already null and throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAnimationStart2 = null;
    target.llAnimationStart1 = null;
    target.llAnimationDone = null;
    target.tvContent = null;
  }
}
