/*
 * Runs a timed 0–99 progress loop on a background thread, about 3.8 s in total. As particular
 * progress values reach the UI thread, it changes Wi-Fi, Bluetooth, auto-sync and brightness mode,
 * each gated by a boolean read from AlarmScheduler. When the loop ends, the listener is told on
 * the UI thread.
 */
package com.ralbelio.cleanmasternew.task;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.ralbelio.cleanmasternew.utils.AlarmScheduler;

/**
 * Counts progress from 0 to 99 and, at fixed steps, changes Wi-Fi, Bluetooth,
 * auto-sync and brightness mode depending on the stored settings.
 */
public class ChargingSimulationTask extends AsyncTask<Void, Integer, Void> {

    private ChargingCompleteListener listener;
    private Context context;

    public ChargingSimulationTask(Context context, ChargingCompleteListener listener){
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Every step is published, so each exact-match check in onProgressUpdate fires once per
        // run.
        for (int i = 0; i < 100; i++) {
            publishProgress(i);
            try {
                // Steps 0–40 take 50 ms each and steps 41–99 take 30 ms each: 41×50 + 59×30 = 3820
                // ms.
                if (i <= 40){
                    Thread.sleep(50);
                } else {
                    Thread.sleep(30);
                }
            } catch (InterruptedException e) {
                // An interrupt only cuts the current sleep short, and the loop carries on to 99.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (listener != null){
            listener.onComplete();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Wi-Fi, sync and brightness act when their stored flag is false, while Bluetooth acts
        // when its flag is true.
        if (values[0] == 15) {
            if (!AlarmScheduler.getBoolean("recharger wifi")) {
                WifiManager mWifiManager = (WifiManager) context.getApplicationContext().
                        getSystemService(Context.WIFI_SERVICE);
                if (mWifiManager != null) {
                    mWifiManager.setWifiEnabled(false);
                }
            }
        } else if (values[0] == 30){
            if (AlarmScheduler.getBoolean("recharger bluetooth")) {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    bluetoothAdapter.disable();
                }
            }
        } else if (values[0] == 60){
            if (!AlarmScheduler.getBoolean("recharger syncchonized")) {
                // This turns off the global sync switch for every account, not for one app.
                ContentResolver.setMasterSyncAutomatically(false);
            }
        } else if (values[0] == 70){
            if (!AlarmScheduler.getBoolean("recharger brightness")) {
                // From Android M, writing system settings needs the user-granted WRITE_SETTINGS
                // permission. Without it, the brightness mode is left unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    }
                } else {
                    // Before M, the manifest permission alone decides whether this write is
                    // allowed.
                    Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Called on the UI thread once all 100 steps have been published.
     */
    public interface ChargingCompleteListener{
        void onComplete();
    }
}
