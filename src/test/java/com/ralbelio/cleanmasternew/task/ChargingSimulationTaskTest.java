/*
 * Calls ChargingSimulationTask's progress callback directly, skipping any background run, and
 * checks which radios and settings the steps change according to the stored switches and the
 * write-settings grant. Each test starts from fresh Robolectric state, so switch keys not written
 * in a test read as off there.
 */
package com.ralbelio.cleanmasternew.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;

import com.ralbelio.cleanmasternew.utils.AlarmScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The steps' rule: Wi-Fi, sync and brightness change when their switch is off, Bluetooth when
 * its switch is on, brightness only with write-settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingSimulationTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    /**
     * Builds a new task on each call, with null as its second argument. The four values are passed
     * in rising order, and the tests expect all switch steps to have acted once they have run.
     */
    private void runSteps() {
        ChargingSimulationTask task = new ChargingSimulationTask(app, null);
        for (int step : new int[]{15, 30, 60, 70}) {
            task.onProgressUpdate(step);
        }
    }

    /**
     * The -1 default separates "never written" from both real modes, so a result of -1 proves
     * brightness was not touched.
     */
    private int brightnessMode() {
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1);
    }

    @Test
    public void switchesOnKeepWifiSyncAndBrightnessAndTurnBluetoothOff() {
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        // All four switch keys are stored as true through AlarmScheduler before the steps run.
        for (String key : new String[]{"recharger wifi", "recharger bluetooth", "recharger syncchonized", "recharger brightness"}) {
            AlarmScheduler.putBoolean(key, true);
        }
        runSteps();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        // With the brightness switch on, the mode stays unwritten even though write-settings was
        // never refused in this test.
        assertEquals(-1, brightnessMode());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void switchesOffLeaveBluetoothAndNeedWriteSettingsForBrightness() {
        BluetoothAdapter.getDefaultAdapter().enable();
        wifi.setWifiEnabled(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        runSteps();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(wifi.isWifiEnabled());
        assertEquals(-1, brightnessMode());
    }
}
