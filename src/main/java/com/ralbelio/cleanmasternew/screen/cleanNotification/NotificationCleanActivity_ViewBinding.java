/*
 * Copies views from a NotificationCleanActivity layout into the activity's fields, and sends
 * clicks on the toolbar menu icon and the clean button to its click method. The constructor binds
 * everything in one pass, and unbind undoes it a single time.
 */
package com.ralbelio.cleanmasternew.screen.cleanNotification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class NotificationCleanActivity_ViewBinding implements Unbinder {
  private NotificationCleanActivity target;

  private View viewMenuToolbar;

  private View viewClean;

  public NotificationCleanActivity_ViewBinding(final NotificationCleanActivity target,
      View source) {
    this.target = target;

    View view;
    target.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    // The menu icon is fetched untyped first so that the same view can be cast for the field and
    // also kept in viewMenuToolbar for listener removal.
    view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imActionToolbar' and method 'click'");
    target.imActionToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imActionToolbar'", ImageView.class);
    viewMenuToolbar = view;
    // The debouncing listener filters rapid repeated clicks before doClick runs, so one quick
    // double tap does not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.rcvNotificaiton = Utils.findRequiredViewAsType(source, R.id.rcv_notification, "field 'rcvNotificaiton'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    // The clean button has no field, only a click binding, so viewClean exists solely to let
    // unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_clean, "method 'click'");
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationCleanActivity target = this.target;
    // The first unbind nulls this.target, so a second call reaches this check and throws instead
    // of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBackToolbar = null;
    target.tvToolbar = null;
    target.imActionToolbar = null;
    target.rcvNotificaiton = null;
    target.llEmpty = null;

    // Removing the listeners drops the anonymous classes' hold on the old target, which they
    // captured as a final parameter.
    viewMenuToolbar.setOnClickListener(null);
    viewMenuToolbar = null;
    viewClean.setOnClickListener(null);
    viewClean = null;
  }
}
