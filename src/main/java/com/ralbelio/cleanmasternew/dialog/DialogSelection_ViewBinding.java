/*
 * Binds a DialogSelection's title, content and two action text views from source and wires both
 * actions to its click method. unbind clears the fields and listeners, and it may run only once.
 */
package com.ralbelio.cleanmasternew.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class DialogSelection_ViewBinding implements Unbinder {
  private DialogSelection target;

  private View action1View;

  private View action2View;

  public DialogSelection_ViewBinding(final DialogSelection target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // A single lookup here serves both a field and a click handler, so the view is found once as
    // View and then cast. A wrong type throws from castView, naming tvAction1.
    view = Utils.findRequiredView(source, R.id.tv_action_1, "field 'tvAction1' and method 'click'");
    target.tvAction1 = Utils.castView(view, R.id.tv_action_1, "field 'tvAction1'", TextView.class);
    action1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_2, "field 'tvAction2' and method 'click'");
    target.tvAction2 = Utils.castView(view, R.id.tv_action_2, "field 'tvAction2'", TextView.class);
    action2View = view;
    // Both action views call the same click and pass the tapped view, so click can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogSelection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvAction1 = null;
    target.tvAction2 = null;

    // The listeners are removed so the released views no longer call into the unbound dialog.
    action1View.setOnClickListener(null);
    action1View = null;
    action2View.setOnClickListener(null);
    action2View = null;
  }
}
