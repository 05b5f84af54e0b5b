/*
 * Checks that TrackingManager.init enqueues TestWorker through WorkManager and that the worker
 * logs through a Timber tree kept in TrackerHolder. reset runs both before and after each test,
 * clearing the WorkManager singletons, the holder and every planted tree, so each test sets up
 * WorkManager and Timber afresh. The first test runs the worker through WorkManager; the second
 * builds it by hand and calls doWork and onStopped directly. logged scans Robolectric's log for
 * the package-name tag, which is where the planted tree's messages land.
 */
package com.obrazo.sdk.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class TrackingManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        // WorkManagerImpl keeps its instances in these statics. Without clearing them, getInstance
        // would hand back one built for an earlier test's context.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        TrackerHolder.trackingHelper = null;
        Timber.uprootAll();
    }

    @Test
    public void initEnqueuesTheWorkerOnceAndItLogsThroughThePlantedTree() throws Exception {
        TrackingManager.init(context, "key");

        List<WorkInfo> infos = null;
        // Polls up to 200 times, 50 ms apart, for about ten seconds. Each pass idles the main
        // looper so work posted there can proceed, and the loop stops as soon as the single tagged
        // work reaches SUCCEEDED.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            infos = WorkManager.getInstance(context).getWorkInfosByTag(TestWorker.class.getName()).get();
            if (infos.get(0).getState() == WorkInfo.State.SUCCEEDED) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.SUCCEEDED, infos.get(0).getState());
        assertTrue(logged(Log.DEBUG, ">>>>> TEST WORKER STARTED <<<<<"));
    }

    @Test
    public void bothCallbacksShareOneTree() {
        // The worker is built by hand, without WorkManager: a random id, empty input, no tags, run
        // attempt 0 and its own single-thread executor.
        TestWorker worker = new TestWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0,
                Executors.newSingleThreadExecutor(), null, null, null, null));

        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        // The helper is captured after doWork so the check after onStopped can show that the same
        // tree is still the only one planted.
        Object helper = TrackerHolder.trackingHelper;
        worker.onStopped();

        assertSame(helper, TrackerHolder.trackingHelper);
        assertEquals(Collections.singletonList(helper), Timber.forest());
        assertTrue(logged(Log.DEBUG, ">>>>> TEST WORKER <<<<< STOPPED"));
    }

    private boolean logged(int priority, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(context.getPackageName())) {
            if (item.type == priority && item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
