/*
 * Sets up the application process and keeps a shared registry of open permission-aware activities.
 * onCreate stores the first instance for getInstance, records an install time once, and starts
 * settings, analytics, consent handling, crash reporting and tracking. Activities register through
 * addActivity and removeActivity. The close methods finish the tracked screens and then empty the
 * list, and getTopActivity treats the most recently added entry as the top.
 */
package com.ralbelio.cleanmasternew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cleaner.booster.batterysaver.R;

import com.calldorado.Calldorado;
import com.obrazo.sdk.workers.TrackingManager;
import com.ralbelio.cleanmasternew.consent.CuebiqConsentInit;
import com.ralbelio.cleanmasternew.consent.CuebiqThirdPartyCleaner;
import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.lock.activities.lock.GestureUnlockLockActivity;
import com.ralbelio.cleanmasternew.receiver.PackageReceiver;
import com.ralbelio.cleanmasternew.screen.main.MainActivity;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;

import e.e.d.c_2;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class CleanMasterApp extends LitePalApplication {

    private static CleanMasterApp instance;

    private static final String TAG = CleanMasterApp.class.getSimpleName();
    private FirebaseAnalytics analytics;
    /**
     * Static, but only created in onCreate; every method below that touches it needs onCreate to
     * have run first.
     */
    private static List<PermissionActivity> activities;
    /**
     * Registered in onCreate for a local broadcast; each matching intent passes the receiving
     * context and a new CuebiqThirdPartyCleaner to the static call.
     */
    private BroadcastReceiver callerIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Calldorado.p(context, new CuebiqThirdPartyCleaner());
        }
    };

    public static CleanMasterApp getInstance() {
        return instance;
    }

    private static synchronized void setInstance(CleanMasterApp ins) {
        instance = ins;
    }

    /**
     * Skips lock activities but then clears the whole list, so a lock activity left open is no
     * longer tracked either. Null entries are passed over.
     */
    public void closeAllExceptLock() {
        for (PermissionActivity activity : activities) {
            if (activity != null) {
                if (!(activity instanceof GestureUnlockLockActivity)) {
                    activity.finishActivity();
                }
            }
        }
        activities.clear();
    }
    /**
     * Same as closeAllExceptLock with MainActivity kept open; after clearing, getTopActivity
     * returns null until something is added again.
     */
    public void closeAllExceptMain() {
        for (PermissionActivity activity : activities) {
            if (activity != null) {
                if (!(activity instanceof MainActivity)) {
                    activity.finishActivity();
                }
            }
        }
        activities.clear();
    }

    public void addActivity(PermissionActivity activity) {
        activities.add(activity);
    }

    public void removeActivity(PermissionActivity activity) {
        activities.remove(activity);
    }

    public List<PermissionActivity> getActivities() {
        return activities;
    }

    /**
     * Entries are appended, so the last one is the most recently added. Returns null when the list
     * is empty.
     */
    public PermissionActivity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        } else {
            return activities.get(activities.size() - 1);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first instance is stored; a later call keeps the earlier reference.
        if (instance == null) {
            setInstance(this);
        }

        AlarmScheduler.init(this);
        // A stored value of zero marks a first launch, so the current time is saved only then and
        // later starts keep it.
        if (AlarmScheduler.getInstallTime() == 0) {
            AlarmScheduler.setInstallTime(System.currentTimeMillis());
        }
        SettingsManager.getInstance().init(instance);
        activities = new ArrayList<>();
        c_2.n(this);
        analytics = FirebaseAnalytics.getInstance(this);
        CuebiqConsentInit.initCuebiq(this);

        // The result is only checked for failure, which is logged; a successful id is not used
        // here.
        if (FirebaseInstanceId.getInstance() != null) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<com.google.firebase.iid.InstanceIdResult>() {
                @Override
                public void onComplete(Task<com.google.firebase.iid.InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "getInstanceId failed", task.getException());
                    }
                }
            });
        }
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(callerIdReceiver, new IntentFilter("CLEANER_CLASS_SET_IT_ACTION"));
        PackageReceiver.register(this);
        FirebaseCrashlytics fc = FirebaseCrashlytics.getInstance();
        // Crash reports are collected at every start without asking the user.
        fc.setCrashlyticsCollectionEnabled(true);

        // Runs last, after consent setup and the other services have started.
        TrackingManager.init(this, getString(R.string.obrazo_key));
    }
}
