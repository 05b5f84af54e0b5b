/*
 * Binds a ScanAppUninstallActivity to its layout. It fills four view fields by resource id and
 * routes clicks from tv_cancel, tv_clean and layout_padding to the activity's single click method.
 * unbind nulls those fields, detaches the three listeners, and throws if it is called a second
 * time.
 */
package com.ralbelio.cleanmasternew.screen.antivirus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class ScanAppUninstallActivity_ViewBinding implements Unbinder {
  private ScanAppUninstallActivity target;

  private View viewCancel;

  private View viewClean;

  private View viewLayoutPadding;

  public ScanAppUninstallActivity_ViewBinding(final ScanAppUninstallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View without a cast, so llDeleting and llContent accept any
    // view type at these ids.
    target.llDeleting = Utils.findRequiredView(source, R.id.ll_deleting, "field 'llDeleting'");
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.imFan = Utils.findRequiredViewAsType(source, R.id.ic_fan, "field 'imFan'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean, "method 'click'");
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // layout_padding is clickable too and shares the same click method, so click must distinguish
    // it from the two buttons by clickedView's id.
    view = Utils.findRequiredView(source, R.id.layout_padding, "method 'click'");
    viewLayoutPadding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ScanAppUninstallActivity target = this.target;
    // target being null means unbind already ran, so the call is rejected rather than repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDeleting = null;
    target.llContent = null;
    target.imFan = null;
    target.tvContent = null;

    // Removing each listener releases the captured activity reference held by these views.
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    viewClean.setOnClickListener(null);
    viewClean = null;

    viewLayoutPadding.setOnClickListener(null);
    viewLayoutPadding = null;
  }
}
