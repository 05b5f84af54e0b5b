package com.obrazo.sdk.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obrazo.sdk.utils.TrackingHelper;

public class TestWorker extends Worker {
    public TestWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Both callbacks create the shared tracking helper if it is still null, so that logging
        // works whichever callback runs first. The helper is always set before m.a.a.d gets it.
        if (TrackerHolder.trackingHelper == null) {
            m.a.a.e();
            TrackerHolder.trackingHelper = new TrackingHelper(getApplicationContext());
            m.a.a.d(TrackerHolder.trackingHelper);
        }
        m.a.a.a(">>>>> TEST WORKER STARTED <<<<<");
        return ListenableWorker.Result.c();
    }

    @Override
    public void onStopped() {
        if (TrackerHolder.trackingHelper == null) {
            m.a.a.e();
            TrackerHolder.trackingHelper = new TrackingHelper(getApplicationContext());
            m.a.a.d(TrackerHolder.trackingHelper);
        }
        m.a.a.a(">>>>> TEST WORKER <<<<< STOPPED");
    }
}
