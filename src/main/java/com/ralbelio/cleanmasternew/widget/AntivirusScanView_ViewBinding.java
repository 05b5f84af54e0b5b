/*
 * Wires seven view fields of an AntivirusScanView to children of the given source view by resource
 * id, and clears them again on unbind. Each lookup uses Butter Knife's required typed lookup, so a
 * layout that lacks one of these ids, or holds the wrong view class there, fails as soon as the
 * binding is built. unbind may run once; a second call finds target null and throws.
 */
package com.ralbelio.cleanmasternew.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;

public class AntivirusScanView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null afterwards, which is how a repeat unbind is detected.
   */
  private AntivirusScanView target;

  public AntivirusScanView_ViewBinding(AntivirusScanView target, View source) {
    this.target = target;

    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tvAppName'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.animationScan = Utils.findRequiredViewAsType(source, R.id.av_scan, "field 'animationScan'", LottieAnimationView.class);
    target.animationProgress = Utils.findRequiredViewAsType(source, R.id.av_progress, "field 'animationProgress'", LottieAnimationView.class);
    target.llVirus = Utils.findRequiredViewAsType(source, R.id.ll_virus, "field 'llVirus'", FrameLayout.class);
    target.llDangerous = Utils.findRequiredViewAsType(source, R.id.ll_dangerous, "field 'llDangerous'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AntivirusScanView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are emptied, so any later unbind call stops at the null check
    // above.
    this.target = null;

    target.tvProgress = null;
    target.tvAppName = null;
    target.mProgressBar = null;
    target.animationScan = null;
    target.animationProgress = null;
    target.llVirus = null;
    target.llDangerous = null;
  }
}
