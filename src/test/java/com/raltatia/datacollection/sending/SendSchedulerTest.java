/*
 * Tests SendScheduler's timing and upload-URL rules, with the last-send time passed in. shouldSend
 * weighs the time since the last send against a minimum and a maximum wait: before the minimum it
 * refuses, past the maximum it agrees with no conditions, and in between it needs Wi-Fi and
 * sometimes power, dropping conditions as time passes. shouldSendNow reads the static startTime
 * and lastSendTime, which setUp and tearDown reset to 0 so that no test sees another's sends.
 */
package com.raltatia.datacollection.sending;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.raltatia.datacollection.App;
import com.raltatia.datacollection.configuration.ServerConfig;
import com.raltatia.datacollection.events.DeviceEvent.DeviceEventType;
import com.raltatia.datacollection.measurements.MeasurementType;

import sdk.core.base.common.domain.config.SendingConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendSchedulerTest {
    /**
     * One hour in milliseconds; 3 * HOUR is the maximum wait in the shouldSend calls.
     */
    private static final long HOUR = 3_600_000L;

    @Before
    public void setUp() {
        App.context = RuntimeEnvironment.getApplication();
        SendScheduler.startTime = 0;
        SendScheduler.lastSendTime = 0;
    }

    @After
    public void tearDown() {
        setUp();
    }

    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
    }

    /**
     * The battery broadcast is sticky, so it is what a later read of battery state gets; a value
     * of 0 means unplugged.
     */
    private void plugged(int plugged) {
        App.context.sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    @Test
    public void uploadUrlNamesTheGroup() {
        SendScheduler scheduler = new SendScheduler();
        ServerConfig config = new ServerConfig("http://127.0.0.1:8080/", "id", "key");
        // The group path follows the type: CORE gives core, the video type gives video, and SPEED
        // gives the bare prefix with nothing after the slash.
        assertEquals("http://127.0.0.1:8080/android/v3/core", scheduler.getUploadUrl(config, MeasurementType.CORE));
        assertEquals("http://127.0.0.1:8080/android/v3/video",
                scheduler.getUploadUrl(config, MeasurementType.CORE_X_NETFLIX_EXOPLAYER_VIDEOTEST));
        assertEquals("http://127.0.0.1:8080/android/v3/", scheduler.getUploadUrl(config, MeasurementType.SPEED));
        // isSendable says yes for CORE_X_SPEED and no for plain CORE.
        assertTrue(scheduler.isSendable(MeasurementType.CORE_X_SPEED));
        assertFalse(scheduler.isSendable(MeasurementType.CORE));
    }

    @Test
    public void shouldSendDropsTriggersStepByStep() {
        SendScheduler scheduler = new SendScheduler();
        long now = System.currentTimeMillis();
        network(ConnectivityManager.TYPE_WIFI);
        plugged(0);
        // Thirty minutes since the last send is below the one-hour minimum, so the answer is no
        // even on Wi-Fi.
        assertFalse(scheduler.shouldSend(now - HOUR / 2, HOUR, 3 * HOUR));
        // First step: on wifi and on power are both needed.
        assertFalse(scheduler.shouldSend(now - 90 * 60_000L, HOUR, 3 * HOUR));
        plugged(BatteryManager.BATTERY_PLUGGED_AC);
        assertTrue(scheduler.shouldSend(now - 90 * 60_000L, HOUR, 3 * HOUR));
        // Second step: the power condition is dropped, wifi is still needed.
        plugged(0);
        // At 150 minutes the scheduler is in its second step: Wi-Fi without power is enough, and
        // mobile is not.
        assertTrue(scheduler.shouldSend(now - 150 * 60_000L, HOUR, 3 * HOUR));
        network(ConnectivityManager.TYPE_MOBILE);
        assertFalse(scheduler.shouldSend(now - 150 * 60_000L, HOUR, 3 * HOUR));
        // A drop holds for its own check: at the first step power is needed again.
        network(ConnectivityManager.TYPE_WIFI);
        assertFalse(scheduler.shouldSend(now - 90 * 60_000L, HOUR, 3 * HOUR));
        // eventTriggers holds the conditions of the most recent check, Wi-Fi first and then power.
        assertEquals(Arrays.asList(DeviceEventType.WIFI_CONNECTED, DeviceEventType.POWER_CONNECTED), scheduler.eventTriggers);
        // Past the longest wait nothing is needed.
        assertTrue(scheduler.shouldSend(now - 4 * HOUR, HOUR, 3 * HOUR));
    }

    @Test
    public void shouldSendNowWaitsAnHourAfterStartThenOnceADelay() {
        // shouldSendNow runs on the holder's instance, given a one-hour minimum and a three-hour
        // maximum.
        SendScheduler scheduler = SendScheduler.SendSchedulerHolder.INSTANCE;
        scheduler.sendingConfig = new SendingConfig(HOUR, 3 * HOUR);
        // With startTime reset to 0, the first call says no.
        assertFalse(scheduler.shouldSendNow());
        SendScheduler.startTime = System.currentTimeMillis() - 2 * HOUR;
        // With the start two hours back it says yes, and an immediate second call says no, so the
        // first call must record a send.
        assertTrue(scheduler.shouldSendNow());
        assertFalse(scheduler.shouldSendNow());
        // A last send in the future (the clock was set back) does not hold sending back.
        SendScheduler.lastSendTime = System.currentTimeMillis() + 24 * HOUR;
        assertTrue(scheduler.shouldSendNow());
    }
}
