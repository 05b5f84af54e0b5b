/*
 * Attaches an AntivirusActivity to its inflated layout. The constructor looks up each required
 * child of source by resource id, writes it into the activity's view fields, and routes clicks
 * from five views to the activity's single click method. unbind undoes this exactly once: it nulls
 * those activity fields and detaches every listener it added. The activity's fields are usable
 * only between construction and unbind.
 */
package com.ralbelio.cleanmasternew.screen.antivirus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.widget.AntivirusScanView;

public class AntivirusActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, so its null state is what
   * marks the binding as already cleared.
   */
  private AntivirusActivity target;

  /**
   * These five fields hold the clickable views only so unbind can detach their listeners; only the
   * menu view is also stored on the activity.
   */
  private View viewMenuToolbar;

  private View viewCheckVirus;

  private View viewCheckDangerous;

  private View viewSkipDangerous;

  private View viewResolveAll;

  public AntivirusActivity_ViewBinding(final AntivirusActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has the wrong type,
    // quoting the description string. A layout that lacks any of these views therefore fails at
    // bind time rather than at first use.
    target.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.mAntivirusScanView = Utils.findRequiredViewAsType(source, R.id.antivirusScanView, "field 'mAntivirusScanView'", AntivirusScanView.class);
    target.tvVirusNumber = Utils.findRequiredViewAsType(source, R.id.tv_number_virus, "field 'tvVirusNumber'", TextView.class);
    target.tvDangerousNumber = Utils.findRequiredViewAsType(source, R.id.tv_number_dangerous, "field 'tvDangerousNumber'", TextView.class);
    target.llBackground = Utils.findRequiredView(source, R.id.ll_background, "field 'llBackground'");
    target.tvTotalIssues = Utils.findRequiredViewAsType(source, R.id.tv_total_issues, "field 'tvTotalIssues'", TextView.class);
    target.llVirus = Utils.findRequiredView(source, R.id.ll_virus, "field 'llVirus'");
    target.llDangerous = Utils.findRequiredView(source, R.id.ll_dangerous, "field 'llDangerous'");
    // The menu view is both a field and a click source, so it is found once as a plain View and
    // then cast. The field and the listener then refer to the same instance.
    view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imMenuToolbar' and method 'click'");
    target.imMenuToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imMenuToolbar'", ImageView.class);
    viewMenuToolbar = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled and re-enabled on the main thread, so a double tap reaches click only once. Every
    // handler here calls the same click, which has to tell the sources apart by clickedView's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.adPlaceholder = Utils.findRequiredViewAsType(source, R.id.adPlaceholder, "field 'adPlaceholder'", FrameLayout.class);
    // The description names only the method because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_check_virus, "method 'click'");
    viewCheckVirus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_dangerous, "method 'click'");
    viewCheckDangerous = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_dangerous, "method 'click'");
    viewSkipDangerous = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resolve_all, "method 'click'");
    viewResolveAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied into a local before this.target is cleared, so the rest of the method
    // can still reach its fields.
    AntivirusActivity target = this.target;
    // A second call finds target null and throws instead of running again on views whose
    // references were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBackToolbar = null;
    target.tvToolbar = null;
    target.mAntivirusScanView = null;
    target.tvVirusNumber = null;
    target.tvDangerousNumber = null;
    target.llBackground = null;
    target.tvTotalIssues = null;
    target.llVirus = null;
    target.llDangerous = null;
    target.imMenuToolbar = null;
    target.adPlaceholder = null;

    // Each anonymous listener captures target. Removing the listeners stops these views from
    // keeping the activity reachable after unbind.
    viewMenuToolbar.setOnClickListener(null);
    viewMenuToolbar = null;

    viewCheckVirus.setOnClickListener(null);
    viewCheckVirus = null;

    viewCheckDangerous.setOnClickListener(null);
    viewCheckDangerous = null;

    viewSkipDangerous.setOnClickListener(null);
    viewSkipDangerous = null;

    viewResolveAll.setOnClickListener(null);
    viewResolveAll = null;
  }
}
