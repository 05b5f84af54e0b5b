/*
 * Connects DialogAskPermission's content text view and its confirm view. The constructor fills
 * tvContent and forwards taps to click, and unbind clears both.
 */
package com.ralbelio.cleanmasternew.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class DialogAskPermission_ViewBinding implements Unbinder {
  private DialogAskPermission target;

  private View actionView;

  public DialogAskPermission_ViewBinding(final DialogAskPermission target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The view is kept only so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_action_1, "method 'click'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogAskPermission target = this.target;
    // unbind may run only once, and a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
