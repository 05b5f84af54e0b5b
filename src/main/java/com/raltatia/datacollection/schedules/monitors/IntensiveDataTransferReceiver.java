/*
 * A single shared receiver that, unless suppressed, writes false under "intensiveDataTransfer"
 * whenever the off action arrives. It never sets the value back to true.
 */
package com.raltatia.datacollection.schedules.monitors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltatia.datacollection.utils.PreferenceStore;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Turns intensive data transfer off on INTENSIVE_DATA_TRANSFER_OFF and stores that in the SDK's
 * preferences ("intensiveDataTransfer"). While suppressed, broadcasts are ignored.
 */
public class IntensiveDataTransferReceiver extends BroadcastReceiver {
    /**
     * An AtomicBoolean, so a flag set on another thread is seen by onReceive without locking.
     */
    public static final AtomicBoolean suppressed = new AtomicBoolean(false);
    private static IntensiveDataTransferReceiver instance;

    public static synchronized IntensiveDataTransferReceiver getInstance() {
        if (instance == null) {
            instance = new IntensiveDataTransferReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The suppressed check comes first. Any other action, or no action at all, is ignored;
        // calling equals on the constant also handles a null action.
        if (suppressed.get() || !"com.raltatia.action.INTENSIVE_DATA_TRANSFER_OFF".equals(intent.getAction())) {
            return;
        }
        context.getSharedPreferences(PreferenceStore.NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("intensiveDataTransfer", false).apply();
    }
}
