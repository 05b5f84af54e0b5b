/*
 * Assigns FragmentTool's two RecyclerViews and its ad container from the given root view and nulls
 * them on unbind. A missing or mistyped id throws IllegalStateException during construction.
 */
package com.ralbelio.cleanmasternew.screen.main.tool;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class FragmentTool_ViewBinding implements Unbinder {
  private FragmentTool target;

  public FragmentTool_ViewBinding(FragmentTool target, View source) {
    this.target = target;

    target.rcvCleanBoost = Utils.findRequiredViewAsType(source, R.id.rcv_clean_boost, "field 'rcvCleanBoost'", RecyclerView.class);
    target.rcvSecurity = Utils.findRequiredViewAsType(source, R.id.rcv_security, "field 'rcvSecurity'", RecyclerView.class);
    target.adPlaceholder = Utils.findRequiredViewAsType(source, R.id.adPlaceholder, "field 'adPlaceholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FragmentTool target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws instead of running twice.
    this.target = null;

    target.rcvCleanBoost = null;
    target.rcvSecurity = null;
    target.adPlaceholder = null;
  }
}
