/*
 * Runs DataCollectionExample end to end against the local collector server it owns, then reads its
 * parts: the uploaded batches and the remaining table rows, the speed-test and video-test results,
 * and the stored intensive-transfer flag. The server is stopped after the test through the
 * example's own field.
 */
package com.raltatia.datacollection.example;

import android.os.Looper;

import com.raltatia.datacollection.measurements.speedtest.SpeedTestState;
import com.raltatia.datacollection.utils.PreferenceStore;

import engine.sdk.core.lib.impl.tests.speed.SpeedMeasurementResult;
import engine.sdk.core.lib.impl.tests.video.VideoTestResult;
import engine.sdk.core.lib.impl.tests.video.VideoTestState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionExampleTest {
    private DataCollectionExample example;

    @After
    public void tearDown() {
        // The server keeps running until it is stopped, so it is shut here whatever the test
        // outcome.
        example.server.stop();
    }

    @Test
    public void exampleUploadsMeasuresAndStopsIntensiveTransfer() throws Exception {
        example = new DataCollectionExample(RuntimeEnvironment.getApplication());
        example.run();

        // Two signed 10-row pages accepted and deleted; a last page of 5 rows is not sent.
        assertEquals(Arrays.asList(10, 10), example.server.acceptedBatches);
        // Two requests for two accepted batches means that no page was sent twice or turned away.
        assertEquals(2, example.server.uploadRequests.get());
        assertEquals(5, example.table.count());

        SpeedMeasurementResult speed = (SpeedMeasurementResult) example.speedTest.getResult();
        assertEquals(SpeedTestState.JUST_COMPLETED, example.speedTest.state);
        // The completion listener fired exactly once for the run.
        assertEquals(1, example.speedTestCompletions.get());
        // The speed test measured against the example's own server.
        assertEquals(example.server.baseUrl(), speed.server);
        assertTrue(speed.latency > 0 && speed.downloadSpeed > 0 && speed.uploadSpeed > 0);

        VideoTestResult video = (VideoTestResult) example.videoTest.getResult();
        assertEquals(VideoTestState.FINISHED, example.lastVideoState);
        // Exactly 512 × 1024 bytes of sample.mp4 were downloaded.
        assertEquals(512 * 1024, video.downloadedBytes);
        assertEquals("sample.mp4", video.fileName);
        assertTrue(video.averageBitrate > 0);

        // Draining the main looper lets work posted there finish before the flag is read. The
        // default of true means the test passes only if false was stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceStore.Holder.INSTANCE.getPreferences().getBoolean("intensiveDataTransfer", true));
    }
}
