/*
 * Finds four views of a CpuScanView in the source view by id and stores them in its fields, then
 * nulls them on unbind. There are two Lottie views and a TextView, all checked against their
 * classes, plus a plain View for ll_main. If any id is missing, or a typed view is of the wrong
 * class, the constructor throws.
 */
package com.ralbelio.cleanmasternew.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;

public class CpuScanView_ViewBinding implements Unbinder {
  private CpuScanView target;

  public CpuScanView_ViewBinding(CpuScanView target, View source) {
    this.target = target;

    target.llAnimationScan = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scan, "field 'llAnimationScan'", LottieAnimationView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CpuScanView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the null check.
    this.target = null;

    target.llAnimationScan = null;
    target.tvContent = null;
    target.llAnimationDone = null;
    target.llMain = null;
  }
}
