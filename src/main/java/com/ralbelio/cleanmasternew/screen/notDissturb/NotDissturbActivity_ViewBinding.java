/*
 * Connects NotDissturbActivity's fields to the views of its layout and sends taps on three views
 * to the activity's click(View) method. The constructor finds each view in source by its id, casts
 * it to the field's type and stores it on the activity. The start row, the stop row and the rlDND
 * row share that one click method, so the activity must tell them apart by view id. unbind
 * reverses the setup once: it clears the fields and the listeners.
 */
package com.ralbelio.cleanmasternew.screen.notDissturb;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class NotDissturbActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; unbind sets it to null, and that null is how it detects
   * a second call.
   */
  private NotDissturbActivity target;

  private View viewDndStart;

  private View viewDndStop;

  /**
   * The rlDND row has no field on the activity, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View viewDnd;

  public NotDissturbActivity_ViewBinding(final NotDissturbActivity target, View source) {
    this.target = target;

    View view;
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    // Throws if the layout lacks this id; the quoted text only names the field and method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.rl_DND_start, "field 'rlDNDStart' and method 'click'");
    target.rlDNDStart = Utils.castView(view, R.id.rl_DND_start, "field 'rlDNDStart'", LinearLayout.class);
    viewDndStart = view;
    // The debouncing listener delivers only one of several taps that arrive together, then
    // forwards it to the activity's click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_DND_stop, "field 'rlDNDStop' and method 'click'");
    target.rlDNDStop = Utils.castView(view, R.id.rl_DND_stop, "field 'rlDNDStop'", LinearLayout.class);
    viewDndStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvDNDStart = Utils.findRequiredViewAsType(source, R.id.tv_DND_start, "field 'tvDNDStart'", TextView.class);
    target.tvDNDStartSecond = Utils.findRequiredViewAsType(source, R.id.tv_DND_start_time, "field 'tvDNDStartSecond'", TextView.class);
    target.tvDNDStop = Utils.findRequiredViewAsType(source, R.id.tv_DND_stop, "field 'tvDNDStop'", TextView.class);
    target.tvDNDStopSecond = Utils.findRequiredViewAsType(source, R.id.tv_DND_stop_time, "field 'tvDNDStopSecond'", TextView.class);
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.tvEnable, "field 'tvEnable'", TextView.class);
    target.swDND = Utils.findRequiredViewAsType(source, R.id.swDND, "field 'swDND'", SwitchCompat.class);
    // Bound only for its click, so nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.rlDND, "method 'click'");
    viewDnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    NotDissturbActivity target = this.target;
    // A second unbind fails here instead of clearing fields on an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object outlives
    // its layout.
    target.imBack = null;
    target.tvToolbar = null;
    target.rlDNDStart = null;
    target.rlDNDStop = null;
    target.tvDNDStart = null;
    target.tvDNDStartSecond = null;
    target.tvDNDStop = null;
    target.tvDNDStopSecond = null;
    target.tvEnable = null;
    target.swDND = null;

    // The listeners capture the activity, so they are removed before the saved views are released.
    viewDndStart.setOnClickListener(null);
    viewDndStart = null;
    viewDndStop.setOnClickListener(null);
    viewDndStop = null;
    viewDnd.setOnClickListener(null);
    viewDnd = null;
  }
}
