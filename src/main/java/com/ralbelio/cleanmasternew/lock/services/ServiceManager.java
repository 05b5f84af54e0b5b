/*
 * A single instance that holds an application context set by with(). Every other method uses that
 * context, so with must be called at least once first, and later calls replace the context.
 */
package com.ralbelio.cleanmasternew.lock.services;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

/**
 * Starts and checks the app-lock services.
 */
public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();
    private Context context;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public ServiceManager with(Context context) {
        // Keeping the application context means this static instance holds no activity alive.
        this.context = context.getApplicationContext();
        return this;
    }

    public void startService(Class<?> service) {
        context.startService(new Intent(context, service));
    }

    public boolean isServiceRunning(Class<?> service) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On newer Android versions this list contains only the calling app's own services, which
        // is all these checks need.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes LockService reload the locked packages.
     */
    public void refreshLockService() {
        // Any start that isn't ACTION_UNLOCKED reloads the locked set; like every start, it also
        // stops the service if the lock switch is off.
        context.startService(new Intent(context, LockService.class).setAction(LockService.ACTION_REFRESH));
    }
}
