/*
 * Binds nineteen views from a NotificationCleanGuildActivity layout to the activity's fields, and
 * connects the open button so that a click calls the activity's open method. The constructor runs
 * once against a source view, and unbind reverses every assignment exactly once, in the same
 * order.
 */
package com.ralbelio.cleanmasternew.screen.cleanNotification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class NotificationCleanGuildActivity_ViewBinding implements Unbinder {
  private NotificationCleanGuildActivity target;

  private View viewOpen;

  public NotificationCleanGuildActivity_ViewBinding(final NotificationCleanGuildActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing from the source layout, and the
    // quoted description names the field in that error.
    target.mIvIcon1 = Utils.findRequiredView(source, R.id.iv_icon_1, "field 'mIvIcon1'");
    target.mIvIcon2 = Utils.findRequiredView(source, R.id.iv_icon_2, "field 'mIvIcon2'");
    target.mIvIcon3 = Utils.findRequiredView(source, R.id.iv_icon_3, "field 'mIvIcon3'");
    target.mIvItem1 = Utils.findRequiredView(source, R.id.iv_item_1, "field 'mIvItem1'");
    target.mIvItem2 = Utils.findRequiredView(source, R.id.iv_item_2, "field 'mIvItem2'");
    target.mIvItem3 = Utils.findRequiredView(source, R.id.iv_item_3, "field 'mIvItem3'");
    target.mIvStart00 = Utils.findRequiredView(source, R.id.iv_start_0_0, "field 'mIvStart00'");
    target.mIvStart01 = Utils.findRequiredView(source, R.id.iv_start_0_1, "field 'mIvStart01'");
    target.mIvStart02 = Utils.findRequiredView(source, R.id.iv_start_0_2, "field 'mIvStart02'");
    target.mIvStart10 = Utils.findRequiredView(source, R.id.iv_start_1_0, "field 'mIvStart10'");
    target.mIvStart11 = Utils.findRequiredView(source, R.id.iv_start_1_1, "field 'mIvStart11'");
    target.mIvStart12 = Utils.findRequiredView(source, R.id.iv_start_1_2, "field 'mIvStart12'");
    target.mIvStart13 = Utils.findRequiredView(source, R.id.iv_start_1_3, "field 'mIvStart13'");
    target.mLayoutIcon = Utils.findRequiredView(source, R.id.layout_icon, "field 'mLayoutIcon'");
    target.mLayoutItem0 = Utils.findRequiredView(source, R.id.layout_item_0, "field 'mLayoutItem0'");
    // Only the two labels and the toolbar views are cast to concrete types. The icon, item, start
    // and layout views stay plain View references.
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    // The open button has no field, only a click binding. open takes no argument, so the clicked
    // view v is discarded.
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'open'");
    viewOpen = view;
    // The debouncing listener keeps rapid repeated taps from calling open more than once in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.open();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationCleanGuildActivity target = this.target;
    // this.target becomes null after the first unbind, so a repeated call throws here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbinding. Any code that
    // reads these fields afterwards gets null.
    target.mIvIcon1 = null;
    target.mIvIcon2 = null;
    target.mIvIcon3 = null;
    target.mIvItem1 = null;
    target.mIvItem2 = null;
    target.mIvItem3 = null;
    target.mIvStart00 = null;
    target.mIvStart01 = null;
    target.mIvStart02 = null;
    target.mIvStart10 = null;
    target.mIvStart11 = null;
    target.mIvStart12 = null;
    target.mIvStart13 = null;
    target.mLayoutIcon = null;
    target.mLayoutItem0 = null;
    target.mTvCount = null;
    target.mTvLabel = null;
    target.imBackToolbar = null;
    target.tvToolbar = null;

    // Clearing the listener drops its captured reference to the activity. Nulling viewOpen
    // releases the button view itself.
    viewOpen.setOnClickListener(null);
    viewOpen = null;
  }
}
