/*
 * Hands out one Sensor, created when the class loads, and one ServiceLocator through Holder,
 * created on first use of Holder.
 */
package com.raltatia.datacollection.services;

import android.content.pm.ApplicationInfo;

import com.raltatia.datacollection.App;

import engine.sdk.core.lib.impl.sensor.Sensor;

public class ServiceLocator {
    private static final Sensor SENSOR = new Sensor();

    public static Sensor getSensor() {
        return SENSOR;
    }

    /** CSV export of uploaded rows is a debugging aid: only a debuggable host allows it. */
    public boolean isExportAllowed() {
        // Reads the host's debuggable flag, so App.context must be set first.
        return (App.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static class Holder {
        public static final ServiceLocator INSTANCE = new ServiceLocator();
    }
}
