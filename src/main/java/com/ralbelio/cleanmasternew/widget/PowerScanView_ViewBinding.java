/*
 * Binds six view fields of a PowerScanView to children of the source view, using required lookups
 * so a missing id throws when the binding is built. Five are checked against their declared
 * classes, among them a RelativeLayout container and a RoundedImageView. llMain is taken as a
 * plain View. unbind nulls all six fields and may be called only once.
 */
package com.ralbelio.cleanmasternew.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

public class PowerScanView_ViewBinding implements Unbinder {
  private PowerScanView target;

  public PowerScanView_ViewBinding(PowerScanView target, View source) {
    this.target = target;

    target.llAnimationScan = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scan, "field 'llAnimationScan'", LottieAnimationView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layoutAnimContainer = Utils.findRequiredViewAsType(source, R.id.layout_anim_container, "field 'layoutAnimContainer'", RelativeLayout.class);
    target.tvContentDone = Utils.findRequiredViewAsType(source, R.id.tv_content_done, "field 'tvContentDone'", TextView.class);
    target.imIconApp = Utils.findRequiredViewAsType(source, R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
    // An untyped lookup: the field is declared as View, so no class check is needed.
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerScanView target = this.target;
    // Throws on a repeat call because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAnimationScan = null;
    target.tvContent = null;
    target.layoutAnimContainer = null;
    target.tvContentDone = null;
    target.imIconApp = null;
    target.llMain = null;
  }
}
