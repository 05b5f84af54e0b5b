/*
 * Assigns GuildPermissionActivity's tvContent from the given source view and sets it back to null
 * in unbind. A second unbind call throws IllegalStateException, because the first one sets target
 * to null.
 */
package com.ralbelio.cleanmasternew.screen.guildPermission;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class GuildPermissionActivity_ViewBinding implements Unbinder {
  private GuildPermissionActivity target;

  public GuildPermissionActivity_ViewBinding(GuildPermissionActivity target, View source) {
    this.target = target;

    // Throws if tv_content is missing under source or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    GuildPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
