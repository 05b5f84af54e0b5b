/*
 * Drives the smart-charger feature through Robolectric in two ways. The first test reaches
 * SmartChargerActivity from the permission screen's feature choice, flips the main and sync
 * switches, destroys that instance and checks that a fresh one shows the same states, so those
 * states must be stored outside the activity. The second creates ServiceManager, sends
 * power-connected broadcasts before and after the KEY_CHARGER_ON flag is stored, and runs the
 * boost screen it starts until that screen finishes. It then reads back the device settings the
 * boost changed.
 */
package com.ralbelio.cleanmasternew.screen.smartCharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.screen.result.ResultAcitvity;
import com.ralbelio.cleanmasternew.service.ServiceManager;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import cleaner.booster.batterysaver.R;

@RunWith(RobolectricTestRunner.class)
public class SmartChargerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchesKeepTheirStatesAcrossARestart() {
        PermissionActivity home = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        home.onFeatureSelected(BoostScreen.SMART_CHARGE);
        // The intent the home screen started is reused below, so the charger screen gets whatever
        // extras the feature choice put into it.
        Intent opened = shadowOf(home).getNextStartedActivity();
        ActivityController<SmartChargerActivity> first = Robolectric.buildActivity(SmartChargerActivity.class, opened).setup();
        SmartChargerActivity activity = first.get();
        // Advancing the paused main looper by two seconds runs anything the screen posted with a
        // delay up to then; only after that is the content shown and the settings block still
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.llContent.getVisibility());
        assertEquals(View.GONE, activity.llSettingsCharger.getVisibility());
        // Turning the charger on makes the settings block and its switches appear after the
        // restart. The sync switch is then toggled from unchecked to checked, while Wi-Fi is left
        // alone and is expected unchecked.
        activity.findViewById(R.id.tv_turn_on).performClick();
        activity.swSynchronized.performClick();
        // Destroying the first instance before building the second ensures that nothing carries
        // over in memory.
        first.pause().stop().destroy();

        // Built with no intent at all, so the restored state can only come from what the first
        // instance stored.
        SmartChargerActivity second = Robolectric.buildActivity(SmartChargerActivity.class).setup().get();
        assertTrue(second.swOnOff.isChecked());
        assertTrue(second.swSynchronized.isChecked());
        assertFalse(second.swWifi.isChecked());
        assertEquals(View.VISIBLE, second.llSettingsCharger.getVisibility());
        assertEquals("On", second.tvStatusSync.getText().toString());
    }

    @Test
    public void connectingPowerWithTheChargerOnRunsTheBoost() throws Exception {
        // Wi-Fi on, master sync on, write-settings allowed and manual brightness give the boost
        // three settings whose change can be seen afterwards.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // Only create() runs, so the service is live for the broadcasts below and is destroyed
        // once the boost has been started.
        ServiceController<ServiceManager> service = Robolectric.buildService(ServiceManager.class).create();

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // With KEY_CHARGER_ON not yet stored, connecting power starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        AlarmScheduler.putBoolean(SmartChargerActivity.KEY_CHARGER_ON, true);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartChargerBoostActivity.class.getName(), started.getComponent().getClassName());
        service.destroy();

        SmartChargerBoostActivity boost = Robolectric.buildActivity(SmartChargerBoostActivity.class, started).setup().get();
        // The boost completes on its own schedule, so the loop spends real time in 10 ms sleeps,
        // draining the main looper each time, and gives up after about 10 seconds.
        for (int i = 0; i < 1000 && !boost.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(boost.isFinishing());
        assertEquals(ResultAcitvity.class.getName(), shadowOf(boost).getNextStartedActivity().getComponent().getClassName());
        // The boost ends with Wi-Fi and sync turned off and brightness switched from manual to
        // automatic, after handing over to the result screen.
        assertFalse(wifi.isWifiEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
    }
}
