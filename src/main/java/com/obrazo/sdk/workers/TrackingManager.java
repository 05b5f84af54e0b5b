/*
 * Starts the SDK's background work. It gets WorkManager, initializing it with a default
 * configuration if getInstance throws because it is not set up, then enqueues one TestWorker run.
 */
package com.obrazo.sdk.workers;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Entry point of the SDK, called once at app start.
 */
public final class TrackingManager {

    private TrackingManager() {}

    /**
     * Starts WorkManager if the app has not (its manifest initializer may be absent) and
     * enqueues the {@link TestWorker}. The key is the app's SDK key; this version does not read it.
     */
    public static void init(Context context, String key) {
        WorkManager workManager;
        try {
            workManager = WorkManager.getInstance(context);
        } catch (IllegalStateException notStarted) {
            WorkManager.initialize(context, new Configuration.Builder().build());
            workManager = WorkManager.getInstance(context);
        }
        // Every call enqueues another one-time run; nothing here prevents duplicates.
        workManager.enqueue(OneTimeWorkRequest.from(TestWorker.class));
    }
}
