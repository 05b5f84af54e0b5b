/*
 * Wires a SettingActivity to its layout: seven switches and two text views are written into
 * activity fields, and twelve views (the seven switches plus five rows) get click listeners that
 * all forward to the activity's single click method. Each clickable view is also kept in a private
 * field here, because unbind needs it to detach the listener. The constructor must run before
 * unbind, and unbind may run only once. Afterwards the activity's bound fields and these view
 * fields are null, and none of the twelve views keeps a listener pointing at the activity.
 */
package com.ralbelio.cleanmasternew.screen.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a repeated call.
   */
  private SettingActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove the listener set in the
   * constructor; the activity itself never receives the five row views.
   */
  private View uninstallScanView;
  private View installScanView;
  private View phoneBoostView;
  private View cpuCoolerView;
  private View batterySaveView;
  private View protectRealTimeView;
  private View notificationToggleView;
  private View createShortcutView;
  private View appProtectedView;
  private View ignoreListView;
  private View junkReminderView;
  private View dissturbView;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View uninstallScan;
    // The view is fetched once and reused: castView checks that it is a SwitchCompat before it
    // goes into the activity field, and the same instance then receives the listener. The
    // description names both the field and the method, so a missing id reports both in the error.
    target.swUninstall = Utils.castView(uninstallScan = Utils.findRequiredView(source, R.id.sw_uninstall_scan, "field 'swUninstall' and method 'click'"), R.id.sw_uninstall_scan, "field 'swUninstall'", SwitchCompat.class);
    uninstallScanView = uninstallScan;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been let
    // through, so a fast double tap reaches click once. All twelve listeners call the same click
    // method, which receives the tapped view and has to tell the views apart itself.
    uninstallScan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    View installScan;
    // Same pattern for each remaining switch: one lookup, a cast-checked activity field, a kept
    // view field and a forwarding listener.
    target.swInstall = Utils.castView(installScan = Utils.findRequiredView(source, R.id.sw_install_scan, "field 'swInstall' and method 'click'"), R.id.sw_install_scan, "field 'swInstall'", SwitchCompat.class);
    installScanView = installScan;
    installScan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    View phoneBoost;
    target.swPhoneBoost = Utils.castView(phoneBoost = Utils.findRequiredView(source, R.id.sw_phone_boost, "field 'swPhoneBoost' and method 'click'"), R.id.sw_phone_boost, "field 'swPhoneBoost'", SwitchCompat.class);
    phoneBoostView = phoneBoost;
    phoneBoost.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    View cpuCooler;
    target.swCpuCooler = Utils.castView(cpuCooler = Utils.findRequiredView(source, R.id.sw_cpu_cooler, "field 'swCpuCooler' and method 'click'"), R.id.sw_cpu_cooler, "field 'swCpuCooler'", SwitchCompat.class);
    cpuCoolerView = cpuCooler;
    cpuCooler.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    View batterySave;
    target.swBatterySave = Utils.castView(batterySave = Utils.findRequiredView(source, R.id.sw_battery_save, "field 'swBatterySave' and method 'click'"), R.id.sw_battery_save, "field 'swBatterySave'", SwitchCompat.class);
    batterySaveView = batterySave;
    batterySave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    View protectRealTime;
    target.swProtectRealTime = Utils.castView(protectRealTime = Utils.findRequiredView(source, R.id.sw_protection_real_time, "field 'swProtectRealTime' and method 'click'"), R.id.sw_protection_real_time, "field 'swProtectRealTime'", SwitchCompat.class);
    protectRealTimeView = protectRealTime;
    protectRealTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    View notificationToggle;
    target.swNotificationToggle = Utils.castView(notificationToggle = Utils.findRequiredView(source, R.id.sw_notificaiton_toggle, "field 'swNotificationToggle' and method 'click'"), R.id.sw_notificaiton_toggle, "field 'swNotificationToggle'", SwitchCompat.class);
    notificationToggleView = notificationToggle;
    notificationToggle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    // These two text views get no listener, so unbind only nulls their activity fields and this
    // class keeps no reference to them.
    target.tvTimeRemind = Utils.findRequiredViewAsType(source, R.id.tv_time_junk_remind, "field 'tvTimeRemind'", TextView.class);
    target.tvTimeDnd = Utils.findRequiredViewAsType(source, R.id.tv_time_dnd, "field 'tvTimeDnd'", TextView.class);
    // The five rows are bound for clicks only: no activity field receives them, and the
    // description names just the method, which is what a missing-id error would report.
    createShortcutView = Utils.findRequiredView(source, R.id.ll_create_shortcut, "method 'click'");
    createShortcutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    appProtectedView = Utils.findRequiredView(source, R.id.ll_app_protected, "method 'click'");
    appProtectedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    ignoreListView = Utils.findRequiredView(source, R.id.ll_ignore_list, "method 'click'");
    ignoreListView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    junkReminderView = Utils.findRequiredView(source, R.id.ll_junk_reminder, "method 'click'");
    junkReminderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    // Last of the click-only rows; it follows the same lookup, keep and forward steps as the four
    // above.
    dissturbView = Utils.findRequiredView(source, R.id.ll_dissturb, "method 'click'");
    dissturbView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Checked before anything is cleared, so a second call throws and leaves nothing half undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views in the layout.
    target.swUninstall = null;
    target.swInstall = null;
    target.swPhoneBoost = null;
    target.swCpuCooler = null;
    target.swBatterySave = null;
    target.swProtectRealTime = null;
    target.swNotificationToggle = null;
    target.tvTimeRemind = null;
    target.tvTimeDnd = null;

    // Each listener is an anonymous object that holds the activity, so detaching it stops the view
    // from keeping the activity reachable; the view field is then cleared too. All twelve fields
    // are non-null here because the constructor either set every one of them or threw, in which
    // case no binding exists to unbind.
    uninstallScanView.setOnClickListener(null);
    uninstallScanView = null;
    installScanView.setOnClickListener(null);
    installScanView = null;
    phoneBoostView.setOnClickListener(null);
    phoneBoostView = null;
    cpuCoolerView.setOnClickListener(null);
    cpuCoolerView = null;
    batterySaveView.setOnClickListener(null);
    batterySaveView = null;
    protectRealTimeView.setOnClickListener(null);
    protectRealTimeView = null;
    notificationToggleView.setOnClickListener(null);
    notificationToggleView = null;
    createShortcutView.setOnClickListener(null);
    createShortcutView = null;
    appProtectedView.setOnClickListener(null);
    appProtectedView = null;
    ignoreListView.setOnClickListener(null);
    ignoreListView = null;
    junkReminderView.setOnClickListener(null);
    junkReminderView = null;
    dissturbView.setOnClickListener(null);
    dissturbView = null;
  }
}
