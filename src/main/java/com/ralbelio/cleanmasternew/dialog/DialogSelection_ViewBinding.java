package com.ralbelio.cleanmasternew.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import cleaner.booster.batterysaver.R;

public class DialogSelection_ViewBinding implements Unbinder {
  private DialogSelection target;

  private View action1View;

  private View action2View;

  /**
   * Each action view is bound both as a field and as a click source. All clicks go to
   * target.click, which must tell them apart by view id.
   */
  public DialogSelection_ViewBinding(final DialogSelection target, View source) {
    this.target = target;

    View view;
    target.tvTitle = c_2.d(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = c_2.d(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = c_2.c(source, R.id.tv_action_1, "field 'tvAction1' and method 'click'");
    target.tvAction1 = c_2.a(view, R.id.tv_action_1, "field 'tvAction1'", TextView.class);
    action1View = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.click(v);
      }
    });
    view = c_2.c(source, R.id.tv_action_2, "field 'tvAction2' and method 'click'");
    target.tvAction2 = c_2.a(view, R.id.tv_action_2, "field 'tvAction2'", TextView.class);
    action2View = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void a() {
    DialogSelection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvAction1 = null;
    target.tvAction2 = null;

    action1View.setOnClickListener(null);
    action1View = null;
    action2View.setOnClickListener(null);
    action2View = null;
  }
}
