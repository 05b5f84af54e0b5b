/*
 * Shows a splash for SPLASH_TIME ms, then the smart charger switches. Each switch loads its stored
 * boolean from AlarmScheduler and writes it back on every change. showStates then redraws what
 * depends on the switches: the options panel and the turn-on prompt follow the master switch, and
 * each status label shows on or off for its option.
 */
package com.ralbelio.cleanmasternew.screen.smartCharger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;

/**
 * Smart charger settings: a short splash, then the on/off switch and the switches that
 * ChargingSimulationTask reads when power is connected. Each switch is stored under that key.
 */
public class SmartChargerActivity extends PermissionActivity {

    /**
     * While on, connecting power opens SmartChargerBoostActivity.
     */
    public static final String KEY_CHARGER_ON = "recharger on";
    /**
     * Stored when the charging-finish switch changes.
     */
    public static final String KEY_CHARGING_FINISH = "recharger charging finish";
    /**
     * Splash length in milliseconds; 1500 is 1.5 s.
     */
    private static final long SPLASH_TIME = 1500;

    View llSplashCharger;
    View llContent;
    ImageView imBack;
    SwitchCompat swOnOff;
    SwitchCompat swWifi;
    SwitchCompat swBrightness;
    SwitchCompat swBluetooth;
    SwitchCompat swSynchronized;
    SwitchCompat swChargingFinish;
    TextView tvStatusWifi;
    TextView tvStatusBrightness;
    TextView tvStatusBluetooth;
    TextView tvStatusSync;
    View llSettingsCharger;

    private Unbinder unbinder;
    /**
     * Held in a field so that onDestroy removes the same Runnable that onCreate posted.
     */
    private final Runnable showContent = () -> {
        llSplashCharger.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_charger);
        unbinder = ButterKnife.bind(this);
        // Each switch is bound to its own storage key; the key strings must match the ones the
        // charging code reads.
        bindSwitch(swOnOff, KEY_CHARGER_ON);
        bindSwitch(swWifi, "recharger wifi");
        bindSwitch(swBrightness, "recharger brightness");
        bindSwitch(swBluetooth, "recharger bluetooth");
        bindSwitch(swSynchronized, "recharger syncchonized");
        bindSwitch(swChargingFinish, KEY_CHARGING_FINISH);
        // Drawn once here because bindSwitch sets the initial states before any listener exists,
        // so no listener call has drawn them.
        showStates();
        llContent.postDelayed(showContent, SPLASH_TIME);
    }

    /**
     * The stored value is applied before the listener is attached, so loading it does not write it
     * straight back.
     */
    private void bindSwitch(SwitchCompat view, String key) {
        view.setChecked(AlarmScheduler.getBoolean(key));
        view.setOnCheckedChangeListener((button, checked) -> {
            AlarmScheduler.putBoolean(key, checked);
            showStates();
        });
    }

    private void showStates() {
        llSettingsCharger.setVisibility(swOnOff.isChecked() ? View.VISIBLE : View.GONE);
        // Looked up on every call rather than kept in a field; tapping it runs click, which turns
        // the master switch on.
        findViewById(R.id.tv_turn_on).setVisibility(swOnOff.isChecked() ? View.GONE : View.VISIBLE);
        tvStatusWifi.setText(swWifi.isChecked() ? R.string.charger_on : R.string.off);
        tvStatusBrightness.setText(swBrightness.isChecked() ? R.string.charger_on : R.string.off);
        tvStatusBluetooth.setText(swBluetooth.isChecked() ? R.string.charger_on : R.string.off);
        tvStatusSync.setText(swSynchronized.isChecked() ? R.string.charger_on : R.string.off);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.ic_close:
                finish();
                break;
            case R.id.tv_turn_on:
                // This setChecked fires the bound listener, which stores the key as true and shows
                // the options panel.
                swOnOff.setChecked(true);
                break;
            case R.id.id_menu_toolbar:
                startActivity(new Intent(this, SmartChargerBoostActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the splash Runnable in case the screen closes within the splash time.
        llContent.removeCallbacks(showContent);
        unbinder.unbind();
        super.onDestroy();
    }
}
