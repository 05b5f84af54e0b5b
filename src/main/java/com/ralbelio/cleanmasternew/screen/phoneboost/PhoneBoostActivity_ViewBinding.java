/*
 * Binds PhoneBoostActivity to its layout: three scan animation views, toolbar parts, a running-app
 * list, a select-all checkbox, a boost button and a menu icon. The constructor looks up each view
 * by id, checks its type and stores it on the activity. The checkbox, the boost button and the
 * menu icon forward debounced taps to the one click(View) method, which must branch on the view
 * id. unbind clears every field and listener, and fails if called twice.
 */
package com.ralbelio.cleanmasternew.screen.phoneboost;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.widget.CpuScanView;
import com.ralbelio.cleanmasternew.widget.PowerScanView;
import com.ralbelio.cleanmasternew.widget.RocketScanView;

public class PhoneBoostActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then refuses any later call.
   */
  private PhoneBoostActivity target;

  /**
   * These three saved views exist only so unbind can detach their click listeners.
   */
  private View viewSelectAll;

  private View viewBoost;

  private View viewMenuToolbar;

  public PhoneBoostActivity_ViewBinding(final PhoneBoostActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view with this id is not a RocketScanView, so a layout mismatch shows up as
    // soon as the screen is bound.
    target.mRocketScanView = Utils.findRequiredViewAsType(source, R.id.rocketScanView, "field 'mRocketScanView'", RocketScanView.class);
    target.mCpuScanView = Utils.findRequiredViewAsType(source, R.id.cpuScanView, "field 'mCpuScanView'", CpuScanView.class);
    target.mPowerScanView = Utils.findRequiredViewAsType(source, R.id.powerScanView, "field 'mPowerScanView'", PowerScanView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.tvNumberAppKill = Utils.findRequiredViewAsType(source, R.id.tv_num_appskill, "field 'tvNumberAppKill'", TextView.class);
    target.llPhoneBooster = Utils.findRequiredViewAsType(source, R.id.ll_phone_booster, "field 'llPhoneBooster'", RelativeLayout.class);
    target.rcvAppRunning = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'rcvAppRunning'", RecyclerView.class);
    // A CheckBox still toggles its own checked state on a tap, and only then does the listener
    // call click, so click sees the new state.
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'click'");
    target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvContentHeader = Utils.findRequiredViewAsType(source, R.id.tv_content_header, "field 'tvContentHeader'", TextView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    // Like the checkbox, the boost button is both stored as a field and wired to click.
    view = Utils.findRequiredView(source, R.id.tv_boost, "field 'tvBoost' and method 'click'");
    target.tvBoost = Utils.castView(view, R.id.tv_boost, "field 'tvBoost'", TextView.class);
    viewBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imMenuToolbar' and method 'click'");
    target.imMenuToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imMenuToolbar'", ImageView.class);
    viewMenuToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneBoostActivity target = this.target;
    // Guards against a double unbind, which would otherwise meet null saved views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so the activity no longer keeps the layout alive.
    target.mRocketScanView = null;
    target.mCpuScanView = null;
    target.mPowerScanView = null;
    target.tvToolbar = null;
    target.imBack = null;
    target.tvNumberAppKill = null;
    target.llPhoneBooster = null;
    target.rcvAppRunning = null;
    target.cbSelectAll = null;
    target.tvContentHeader = null;
    target.tvSelectAll = null;
    target.tvBoost = null;
    target.imMenuToolbar = null;

    // Removing the listeners releases their captured activity before the saved views are cleared.
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewBoost.setOnClickListener(null);
    viewBoost = null;
    viewMenuToolbar.setOnClickListener(null);
    viewMenuToolbar = null;
  }
}
