package com.ralbelio.cleanmasternew.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import cleaner.booster.batterysaver.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class DialogAppInfor_ViewBinding implements Unbinder {
  private DialogAppInfor target;

  private View cancelView;

  private View uninstallView;

  /**
   * Fills all six fields of target from source. Both tv_cancel and tv_uninstall route clicks to
   * target.click, which tells them apart by view id.
   */
  public DialogAppInfor_ViewBinding(final DialogAppInfor target, View source) {
    this.target = target;

    View view;
    target.imIconApp = c_2.d(source, R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
    target.tvAppName = c_2.d(source, R.id.tv_appname, "field 'tvAppName'", TextView.class);
    target.tvVersion = c_2.d(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvDate = c_2.d(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvSize = c_2.d(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rcvPermisson = c_2.d(source, R.id.rcv_permission, "field 'rcvPermisson'", RecyclerView.class);
    // The clickable view is kept so its listener can be removed when the bindings are cleared.
    view = c_2.c(source, R.id.tv_cancel, "method 'click'");
    cancelView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.click(v);
      }
    });
    view = c_2.c(source, R.id.tv_uninstall, "method 'click'");
    uninstallView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void a() {
    DialogAppInfor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imIconApp = null;
    target.tvAppName = null;
    target.tvVersion = null;
    target.tvDate = null;
    target.tvSize = null;
    target.rcvPermisson = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    uninstallView.setOnClickListener(null);
    uninstallView = null;
  }
}
