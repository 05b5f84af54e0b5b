/*
 * Exercises SpeedTestMeasurement in three tests. A run against an endpoint with nothing listening
 * ends with a single completion call, drops tasks queued before it and returns to NOT_STARTED. A
 * stop issued from the state listener at DL_PREPARING ends the run with no completion and no later
 * state. updateReliability appends a reliability event only when the active network differs from
 * the last one seen. Endpoints are set through the ConfigManager singleton, so they are cleared
 * after each test.
 */
package com.raltatia.datacollection.measurements.speedtest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.raltatia.datacollection.App;
import com.raltatia.datacollection.configurations.ConfigManager;
import com.raltatia.datacollection.measurements.EmptyMeasurement;

import engine.sdk.core.lib.impl.config.SpeedTestConfig;
import engine.sdk.core.lib.impl.connection.ConnectionMonitor;
import engine.sdk.core.lib.impl.tests.speed.SpeedMeasurementResult;
import engine.sdk.core.lib.impl.tests.speed.SpeedMeasurementResult.Phase;
import engine.sdk.core.lib.impl.tests.speed.SpeedMeasurementResult.ReliabilityEvent;
import engine.sdk.core.lib.impl.tests.speed.SpeedTestTask;
import localserver.CollectorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestMeasurementTest {

    @Before
    public void setUp() {
        // App.context is static, so each test points it at the fresh Robolectric application.
        App.context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ConfigManager.getInstance().getSpeedTestSettings().clear();
    }

    /**
     * Reports a connected network of the given type and subtype as the active one; the reliability
     * test changes it between calls.
     */
    private void network(int type, int subtype) {
        ConnectivityManager manager = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, true));
    }

    @Test
    public void unreachableEndpointEndsTheTestOnce() throws Exception {
        // Starting a server and stopping it at once yields a base URL with nothing listening.
        CollectorServer gone = new CollectorServer("id", "key");
        gone.stop();
        ConfigManager.getInstance().getSpeedTestSettings().setProperty("endpoints", gone.baseUrl());
        SpeedTestMeasurement speedTest = new SpeedTestMeasurement();
        AtomicInteger completions = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(1);
        speedTest.listeners.add(() -> {
            completions.incrementAndGet();
            done.countDown();
        });
        // A task that a stopped run left queued is not run by the next start.
        AtomicBoolean leftoverRan = new AtomicBoolean();
        // Queued through addTask before startTest, standing for work a stopped run left behind.
        speedTest.addTask(new SpeedTestTask() {
            @Override
            protected void run(SpeedMeasurementResult result, Context context) {
                leftoverRan.set(true);
            }
        });
        EmptyMeasurement automatic = new EmptyMeasurement();
        automatic.trigger = "schedule";
        speedTest.startTest(automatic);
        // The run happens off the test thread, so the test waits up to 20 seconds of real time for
        // the completion listener.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // A short extra wait gives a second completion, or the leftover task, time to show up
        // before they are counted.
        Thread.sleep(200);
        assertFalse(leftoverRan.get());
        assertEquals(1, completions.get());
        assertEquals(SpeedTestState.NOT_STARTED, speedTest.state);
        assertTrue(speedTest.pendingTasks.isEmpty());
    }

    @Test
    public void stopDuringTheLatencyPhaseEndsTheRun() throws Exception {
        CollectorServer server = new CollectorServer("id", "key");
        try {
            ConfigManager.getInstance().getSpeedTestSettings().setProperty("endpoints", server.baseUrl());
            SpeedTestMeasurement speedTest = new SpeedTestMeasurement();
            List<SpeedTestState> states = new CopyOnWriteArrayList<>();
            // The listener calls stop from inside the state callback, on whatever thread reports
            // the state, as soon as DL_PREPARING is reached.
            speedTest.stateListener = (result, state) -> {
                states.add(state);
                if (state == SpeedTestState.DL_PREPARING) {
                    speedTest.stop();
                }
            };
            AtomicInteger completions = new AtomicInteger();
            speedTest.listeners.add(completions::incrementAndGet);
            EmptyMeasurement automatic = new EmptyMeasurement();
            automatic.trigger = "schedule";
            speedTest.startTest(automatic);
            // Polls up to 200 times at 50 ms, about 10 seconds, for the state to fall back to
            // NOT_STARTED. It then waits one more second so that any late state or completion
            // would be recorded.
            for (int i = 0; i < 200 && speedTest.state != SpeedTestState.NOT_STARTED; i++) {
                Thread.sleep(50);
            }
            Thread.sleep(1000);
            assertEquals(SpeedTestState.NOT_STARTED, speedTest.state);
            assertTrue(speedTest.pendingTasks.isEmpty());
            // A stopped run is not reported as complete.
            assertEquals(0, completions.get());
            for (SpeedTestState state : states) {
                // Relies on the declaration order of SpeedTestState: no state declared after
                // DL_PREPARING was ever reported.
                assertTrue(state.ordinal() <= SpeedTestState.DL_PREPARING.ordinal());
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void networkChangesAreRecordedOnce() {
        // Built directly with most collaborators null and a config made from empty properties, so
        // only the network monitor and the result are in play.
        ConnectionMonitor monitor = new ConnectionMonitor(App.context, null, null);
        SpeedTestMeasurement speedTest = new SpeedTestMeasurement(App.context, null, null, null, monitor,
                SpeedTestConfig.fromSettings(new Properties()), null, null, ConfigManager.getInstance());
        List<ReliabilityEvent> events = new ArrayList<>();
        // The result starts on mobile EDGE and appends its events to this list, which the test
        // reads afterwards.
        speedTest.result = new SpeedMeasurementResult(ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_EDGE, events);
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // LTE differs from EDGE, so one event is added with phase DOWNLOAD; the UPLOAD call that
        // follows on the same LTE network adds none.
        speedTest.updateReliability(Phase.DOWNLOAD);
        speedTest.updateReliability(Phase.UPLOAD);
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA);
        // Each switch, to HSPA and then to Wi-Fi, adds one event, giving three events for three
        // changes; the codes are compared as they stand.
        speedTest.updateReliability(Phase.UPLOAD);
        network(ConnectivityManager.TYPE_WIFI, 0);
        speedTest.updateReliability(Phase.UPLOAD);
        List<Integer> codes = new ArrayList<>();
        for (ReliabilityEvent event : events) {
            codes.add(event.code);
        }
        assertEquals(Arrays.asList(7, 11, 9), codes);
        assertEquals(Phase.DOWNLOAD, events.get(0).phase);
    }
}
