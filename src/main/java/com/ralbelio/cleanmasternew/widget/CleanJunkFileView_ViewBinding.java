/*
 * Binds the three view fields of a CleanJunkFileView to children of the source view by id, and
 * nulls them on unbind. llMain is looked up untyped because the field only needs a View. The other
 * two lookups are checked against their classes, and a missing or mismatched view throws when the
 * binding is built.
 */
package com.ralbelio.cleanmasternew.widget;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

public class CleanJunkFileView_ViewBinding implements Unbinder {
  private CleanJunkFileView target;

  public CleanJunkFileView_ViewBinding(CleanJunkFileView target, View source) {
    this.target = target;

    target.avCleanJunk = Utils.findRequiredViewAsType(source, R.id.av_clean_file, "field 'avCleanJunk'", LottieAnimationView.class);
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.imIconApp = Utils.findRequiredViewAsType(source, R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanJunkFileView target = this.target;
    // Throws on a second unbind because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avCleanJunk = null;
    target.llMain = null;
    target.imIconApp = null;
  }
}
