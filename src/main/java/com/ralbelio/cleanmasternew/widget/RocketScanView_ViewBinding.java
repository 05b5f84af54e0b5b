/*
 * Finds the child views of a RocketScanView by resource ID and stores them in its fields, then
 * sets those fields back to null on unbind. The constructor needs an already inflated hierarchy,
 * and unbind works only once.
 */
package com.ralbelio.cleanmasternew.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;

public class RocketScanView_ViewBinding implements Unbinder {
  private RocketScanView target;

  /**
   * Each lookup throws if the ID is absent from source or, for typed lookups, if the view has
   * another type; the quoted string names the field in that error.
   */
  public RocketScanView_ViewBinding(RocketScanView target, View source) {
    this.target = target;

    target.imScanning = Utils.findRequiredViewAsType(source, R.id.im_scanning, "field 'imScanning'", ImageView.class);
    // This ID is taken from the mobileads library's R class rather than the app's.
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.mopub.mobileads.R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.llProgress = Utils.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
    target.tvPresent = Utils.findRequiredViewAsType(source, R.id.present, "field 'tvPresent'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llAnimationStart = Utils.findRequiredView(source, R.id.ll_anmation_start, "field 'llAnimationStart'");
    target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
    target.imRocket = Utils.findRequiredViewAsType(source, R.id.im_rocket, "field 'imRocket'", ImageView.class);
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
  }

  /**
   * A second call finds target null and throws IllegalStateException.
   */
  public void unbind() {
    RocketScanView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail at the check above.
    this.target = null;

    target.imScanning = null;
    target.mProgressBar = null;
    target.llProgress = null;
    target.tvPresent = null;
    target.tvContent = null;
    target.llAnimationStart = null;
    target.llAnimationDone = null;
    target.imRocket = null;
    target.llMain = null;
  }
}
