/*
 * Wires views from the smart charger screen's inflated layout into the activity's fields and
 * routes clicks on three views to the activity's single click method; unbind later reverses all of
 * it. The constructor must run after the layout is inflated, because each lookup is required and
 * fails at once when an id is missing under the given root view. The three clicked views are kept
 * in this object rather than the activity, so unbind can detach their listeners. The activity
 * reference is the only state marking whether the binding is still live.
 */
package com.ralbelio.cleanmasternew.screen.smartCharger;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class SmartChargerActivity_ViewBinding implements Unbinder
{
    /**
     * Nulled on unbind, so null means the bindings are gone and a second unbind throws.
     */
    private SmartChargerActivity activity;
    private View menuButton;
    private View closeButton;
    private View turnOnButton;
    
    /**
     * The view argument is the root searched for each id; the quoted strings only name the target
     * in the error raised when an id is not found or, for typed lookups, the view is of another
     * class.
     */
    public SmartChargerActivity_ViewBinding(final SmartChargerActivity smartChargerActivity, final View view) {
        this.activity = smartChargerActivity;
        smartChargerActivity.llSplashCharger = Utils.findRequiredView(view, R.id.ll_splash_charger, "field 'llSplashCharger'");
        smartChargerActivity.llContent = Utils.findRequiredView(view, R.id.ll_content, "field 'llContent'");
        smartChargerActivity.imBack = Utils.findRequiredViewAsType(view, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
        smartChargerActivity.swOnOff = Utils.findRequiredViewAsType(view, R.id.sw_onoff, "field 'swOnOff'", SwitchCompat.class);
        smartChargerActivity.swWifi = Utils.findRequiredViewAsType(view, R.id.sw_wifi, "field 'swWifi'", SwitchCompat.class);
        smartChargerActivity.swBrightness = Utils.findRequiredViewAsType(view, R.id.sw_brightness, "field 'swBrightness'", SwitchCompat.class);
        smartChargerActivity.swBluetooth = Utils.findRequiredViewAsType(view, R.id.sw_bluetooth, "field 'swBluetooth'", SwitchCompat.class);
        smartChargerActivity.swSynchronized = Utils.findRequiredViewAsType(view, R.id.sw_synchronized, "field 'swSynchronized'", SwitchCompat.class);
        smartChargerActivity.swChargingFinish = Utils.findRequiredViewAsType(view, R.id.sw_charging_finish, "field 'swChargingFinish'", SwitchCompat.class);
        smartChargerActivity.tvStatusWifi = Utils.findRequiredViewAsType(view, R.id.tv_status_wifi, "field 'tvStatusWifi'", TextView.class);
        smartChargerActivity.tvStatusBrightness = Utils.findRequiredViewAsType(view, R.id.tv_status_brightness, "field 'tvStatusBrightness'", TextView.class);
        smartChargerActivity.tvStatusBluetooth = Utils.findRequiredViewAsType(view, R.id.tv_status_bluetooth, "field 'tvStatusBluetooth'", TextView.class);
        smartChargerActivity.tvStatusSync = Utils.findRequiredViewAsType(view, R.id.tv_status_sync, "field 'tvStatusSync'", TextView.class);
        smartChargerActivity.llSettingsCharger = Utils.findRequiredView(view, R.id.ll_setting_charger, "field 'llSettingsCharger'");
        // Close, turn-on and menu all call the same click method, which has to tell them apart by
        // the clicked view; each listener captures the activity and keeps it reachable until
        // removed.
        this.closeButton = Utils.findRequiredView(view, R.id.ic_close, "method 'click'");
        // The debouncing listener drops a further click that arrives before the current one has
        // settled, so rapid taps do not run click twice.
        this.closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                smartChargerActivity.click(view);
            }
        });
        this.turnOnButton = Utils.findRequiredView(view, R.id.tv_turn_on, "method 'click'");
        this.turnOnButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                smartChargerActivity.click(view);
            }
        });
        this.menuButton = Utils.findRequiredView(view, R.id.id_menu_toolbar, "method 'click'");
        this.menuButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                smartChargerActivity.click(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and then nulling the field before any clearing lets this check catch every
        // repeated unbind call.
        final SmartChargerActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.llSplashCharger = null;
        target.llContent = null;
        target.imBack = null;
        target.swOnOff = null;
        target.swWifi = null;
        target.swBrightness = null;
        target.swBluetooth = null;
        target.swSynchronized = null;
        target.swChargingFinish = null;
        target.tvStatusWifi = null;
        target.tvStatusBrightness = null;
        target.tvStatusBluetooth = null;
        target.tvStatusSync = null;
        target.llSettingsCharger = null;
        // Removing the listeners releases the activity they captured, so these views cannot call
        // back into a screen whose bindings were cleared.
        this.closeButton.setOnClickListener(null);
        this.closeButton = null;
        this.turnOnButton.setOnClickListener(null);
        this.turnOnButton = null;
        this.menuButton.setOnClickListener(null);
        this.menuButton = null;
    }
}
