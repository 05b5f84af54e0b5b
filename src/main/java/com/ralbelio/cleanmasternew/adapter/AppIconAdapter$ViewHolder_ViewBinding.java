/*
 * Binds the icon view of an AppIconAdapter row and clears it again when unbound.
 */
package com.ralbelio.cleanmasternew.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class AppIconAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppIconAdapter.ViewHolder target;

  public AppIconAdapter$ViewHolder_ViewBinding(AppIconAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws here if the layout has no view with that id, or if the view is not an
    // ImageView.
    target.imIconApp = Utils.findRequiredViewAsType(source, R.id.im_iconApp, "field 'imIconApp'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppIconAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind fail instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imIconApp = null;
  }
}
