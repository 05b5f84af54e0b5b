/*
 * Binds the views of an app-info dialog layout onto a DialogAppInfor's fields and sends taps on
 * its cancel and uninstall views to the dialog's click method. unbind undoes this, and it may run
 * only once.
 */
package com.ralbelio.cleanmasternew.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class DialogAppInfor_ViewBinding implements Unbinder {
  private DialogAppInfor target;

  private View cancelView;

  private View uninstallView;

  public DialogAppInfor_ViewBinding(final DialogAppInfor target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or its view has another type, and the
    // quoted text names the field in that error.
    target.imIconApp = Utils.findRequiredViewAsType(source, R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tvAppName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rcvPermisson = Utils.findRequiredViewAsType(source, R.id.rcv_permission, "field 'rcvPermisson'", RecyclerView.class);
    // The view is kept so that unbind can remove its listener. The debouncing listener drops
    // further taps until it re-enables.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Both views share target.click and pass the tapped view, so click can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_uninstall, "method 'click'");
    uninstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogAppInfor target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imIconApp = null;
    target.tvAppName = null;
    target.tvVersion = null;
    target.tvDate = null;
    target.tvSize = null;
    target.rcvPermisson = null;

    // Clearing the listeners drops their captured references to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    uninstallView.setOnClickListener(null);
    uninstallView = null;
  }
}
