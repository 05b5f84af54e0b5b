/*
 * Covers two pieces of intensive-transfer handling. A stop issued while the receiver is suppressed
 * leaves no stored flag, and MeasurementNotifier passes quality thresholds to the video runner
 * only when exactly four are given.
 */
package com.raltatia.datacollection.measurements.intensive;

import android.os.Looper;

import com.raltatia.datacollection.App;
import com.raltatia.datacollection.measurements.MeasurementSettings;
import com.raltatia.datacollection.schedules.monitors.IntensiveDataTransferReceiver;
import com.raltatia.datacollection.utils.PreferenceStore;

import engine.sdk.core.lib.impl.tests.video.VideoTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntensiveDataTransferStopTest {

    @After
    public void tearDown() {
        // suppressed is a static flag, so it is cleared after each test to keep it from leaking
        // into others.
        IntensiveDataTransferReceiver.suppressed.set(false);
    }

    @Test
    public void suppressedReceiverIgnoresStop() {
        // App.context is static and is pointed at the test application before the stop runs.
        App.context = RuntimeEnvironment.getApplication();
        IntensiveDataTransferStop stop = new IntensiveDataTransferStop();
        stop.suppressReceiver();
        stop.stop();
        shadowOf(Looper.getMainLooper()).idle();
        // contains is false only if no value was written at all, so even a stored false would fail
        // this check.
        assertFalse(PreferenceStore.Holder.INSTANCE.getPreferences().contains("intensiveDataTransfer"));
    }

    @Test
    public void videoTestTakesConfiguredThresholdsUnlessGivenFour() {
        VideoTestRunner runner = new VideoTestRunner();
        MeasurementSettings settings = new MeasurementSettings();
        settings.qualityThresholds = new int[]{100, 200, 300};
        new MeasurementNotifier(runner).startTest(settings);
        // Three thresholds are not used; the runner gets 400, 750, 1500 and 3000 instead.
        assertArrayEquals(new int[]{400, 750, 1500, 3000}, runner.qualityThresholds);

        settings.qualityThresholds = new int[]{1, 2, 3, 4};
        new MeasurementNotifier(runner).startTest(settings);
        // Four values are passed through unchanged, overwriting the earlier ones on the same
        // runner.
        assertArrayEquals(new int[]{1, 2, 3, 4}, runner.qualityThresholds);
    }
}
