/*
 * Binds a JunkFileActivity's view fields to views in a layout tree, sends taps on the clean-up
 * button to the activity's clickClean method, and undoes all of this on unbind. The constructor
 * looks up each view by resource id under the given source view and assigns it to the activity. It
 * also keeps the button view so its listener can be removed later. unbind may succeed only once
 * per binding: it nulls every bound field and the stored target, and a second call throws.
 */
package com.ralbelio.cleanmasternew.screen.junkfile;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;
import com.ralbelio.cleanmasternew.widget.AnimatedExpandableListView;
import com.ralbelio.cleanmasternew.widget.CleanJunkFileView;
import com.ralbelio.cleanmasternew.widget.RotateLoading;

public class JunkFileActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity's fields; it becomes null after unbind, which marks the
   * bindings as cleared.
   */
  private JunkFileActivity target;

  /**
   * Kept apart from target.mBtnCleanUp so unbind can still detach the click listener after the
   * activity's field has been nulled.
   */
  private View btnCleanUpView;

  public JunkFileActivity_ViewBinding(final JunkFileActivity target, View source) {
    this.target = target;

    // Throws if the id is not found under source or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mJunkListView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mJunkListView'", AnimatedExpandableListView.class);
    target.mTvTotalCache = Utils.findRequiredViewAsType(source, R.id.tvTotalCache, "field 'mTvTotalCache'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'mTvType'", TextView.class);
    target.mTvNoJunk = Utils.findRequiredViewAsType(source, R.id.tvNoJunk, "field 'mTvNoJunk'", TextView.class);
    View view;
    // Found as a plain View first because it serves both the field and the click handler; castView
    // then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btnCleanUp, "field 'mBtnCleanUp' and method 'clickClean'");
    target.mBtnCleanUp = Utils.castView(view, R.id.btnCleanUp, "field 'mBtnCleanUp'", Button.class);
    btnCleanUpView = view;
    // The debouncing listener keeps rapid repeat taps from running clickClean several times at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickClean();
      }
    });
    // Bound as a plain View, so no type check is made here.
    target.mViewLoading = Utils.findRequiredView(source, R.id.viewLoading, "field 'mViewLoading'");
    target.mRotateloadingApks = Utils.findRequiredViewAsType(source, R.id.rotateloadingApks, "field 'mRotateloadingApks'", RotateLoading.class);
    target.mRotateloadingCache = Utils.findRequiredViewAsType(source, R.id.rotateloadingCache, "field 'mRotateloadingCache'", RotateLoading.class);
    target.mRotateloadingDownloadFiles = Utils.findRequiredViewAsType(source, R.id.rotateloadingDownload, "field 'mRotateloadingDownloadFiles'", RotateLoading.class);
    target.mRotateloadingLargeFiles = Utils.findRequiredViewAsType(source, R.id.rotateloadingLargeFiles, "field 'mRotateloadingLargeFiles'", RotateLoading.class);
    target.tvPkgName = Utils.findRequiredViewAsType(source, R.id.tv_pkg_name, "field 'tvPkgName'", TextView.class);
    target.avProgress = Utils.findRequiredViewAsType(source, R.id.av_progress, "field 'avProgress'", LottieAnimationView.class);
    target.tvCalculating = Utils.findRequiredViewAsType(source, R.id.tv_calculating, "field 'tvCalculating'", TextView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.mCleanJunkFileView = Utils.findRequiredViewAsType(source, R.id.cleanJunkFileView, "field 'mCleanJunkFileView'", CleanJunkFileView.class);
    target.adPlaceholder = Utils.findRequiredViewAsType(source, R.id.adPlaceholder, "field 'adPlaceholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    JunkFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    target.mJunkListView = null;
    target.mTvTotalCache = null;
    target.mTvType = null;
    target.mTvNoJunk = null;
    target.mBtnCleanUp = null;
    target.mViewLoading = null;
    target.mRotateloadingApks = null;
    target.mRotateloadingCache = null;
    target.mRotateloadingDownloadFiles = null;
    target.mRotateloadingLargeFiles = null;
    target.tvPkgName = null;
    target.avProgress = null;
    target.tvCalculating = null;
    target.tvToolbar = null;
    target.imBack = null;
    target.mCleanJunkFileView = null;
    target.adPlaceholder = null;

    // The anonymous listener captures target, so removing it stops the button from keeping the
    // activity reachable.
    btnCleanUpView.setOnClickListener(null);
    btnCleanUpView = null;
  }
}
