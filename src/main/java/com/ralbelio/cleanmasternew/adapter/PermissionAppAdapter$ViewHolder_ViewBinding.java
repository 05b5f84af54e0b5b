/*
 * Butter Knife binding for PermissionAppAdapter.ViewHolder: the constructor finds the title and
 * content TextViews in the row view and stores them in the holder's fields, and unbind clears
 * those fields again. A missing view or one of the wrong type makes findRequiredViewAsType throw
 * when the row is bound.
 */
package com.ralbelio.cleanmasternew.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class PermissionAppAdapter$ViewHolder_ViewBinding implements Unbinder {

  private PermissionAppAdapter.ViewHolder target;

  public PermissionAppAdapter$ViewHolder_ViewBinding(PermissionAppAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionAppAdapter.ViewHolder target = this.target;
    if (target == null) {
      // Unbinding is one-shot; a second call finds the target already cleared and throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before its fields are cleared, so the binding holds no reference to
    // the holder afterwards.
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }
}
