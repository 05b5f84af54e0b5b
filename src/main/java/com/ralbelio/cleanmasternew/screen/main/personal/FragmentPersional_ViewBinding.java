/*
 * Connects FragmentPersional to its layout. It binds the header TextView and gives six row views
 * click listeners that pass the tapped view to the fragment's click method, which can switch on
 * its id. Each row is kept in its own field so unbind can detach its listener and drop the
 * reference. unbind runs only once, and afterwards the header field is null.
 */
package com.ralbelio.cleanmasternew.screen.main.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class FragmentPersional_ViewBinding implements Unbinder {
  private FragmentPersional target;

  private View settingsView;

  private View feedbackView;

  private View gameView;

  private View likeFbView;

  private View shareView;

  private View upgradeView;

  public FragmentPersional_ViewBinding(final FragmentPersional target, View source) {
    this.target = target;

    target.tvPersionalHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_persional, "field 'tvPersionalHeader'", TextView.class);
    // One local variable is reused for every row, and each lookup is copied into its own field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_settings, "method 'click'");
    settingsView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the captured fragment directly rather than this.target, so it keeps
        // working until unbind removes it.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'click'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_game, "method 'click'");
    gameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like_fb, "method 'click'");
    likeFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'click'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upgrade, "method 'click'");
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentPersional target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersionalHeader = null;

    // Removing each listener releases the anonymous instances that hold the fragment, so the row
    // views stop referencing it.
    settingsView.setOnClickListener(null);
    settingsView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    gameView.setOnClickListener(null);
    gameView = null;
    likeFbView.setOnClickListener(null);
    likeFbView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
  }
}
