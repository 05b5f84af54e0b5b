/*
 * Starts the charging boost screen on the power-connected broadcast, but only while the flag
 * stored under SmartChargerActivity.KEY_CHARGER_ON is true.
 */
package com.ralbelio.cleanmasternew.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbelio.cleanmasternew.screen.smartCharger.SmartChargerActivity;
import com.ralbelio.cleanmasternew.screen.smartCharger.SmartChargerBoostActivity;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;

/**
 * Opens the charging boost when power is connected while the smart charger is on.
 */
public class PowerConnectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared first, so any other broadcast delivered here is ignored without
        // reading the flag.
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) && AlarmScheduler.getBoolean(SmartChargerActivity.KEY_CHARGER_ON)) {
            SmartChargerBoostActivity.start(context);
        }
    }
}
