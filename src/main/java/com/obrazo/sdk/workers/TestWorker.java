package com.obrazo.sdk.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obrazo.sdk.utils.TrackingHelper;

import timber.log.Timber;

public class TestWorker extends Worker {
    public TestWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Both callbacks create the shared tracking helper if it is still null, so that logging
        // works whichever callback runs first; the lock makes that happen once. The helper is always set before Timber.plant gets it.
        synchronized (TrackerHolder.class) {
            if (TrackerHolder.trackingHelper == null) {
                Timber.uprootAll();
                TrackerHolder.trackingHelper = new TrackingHelper(getApplicationContext());
                Timber.plant(TrackerHolder.trackingHelper);
            }
        }
        Timber.d(">>>>> TEST WORKER STARTED <<<<<");
        return ListenableWorker.Result.success();
    }

    @Override
    public void onStopped() {
        synchronized (TrackerHolder.class) {
            if (TrackerHolder.trackingHelper == null) {
                Timber.uprootAll();
                TrackerHolder.trackingHelper = new TrackingHelper(getApplicationContext());
                Timber.plant(TrackerHolder.trackingHelper);
            }
        }
        Timber.d(">>>>> TEST WORKER <<<<< STOPPED");
    }
}
