/*
 * Callback that receives the shared speed test result along with each state that
 * SpeedTestMeasurement reports.
 */
package com.raltatia.datacollection.measurements.speedtest;

import engine.sdk.core.lib.impl.tests.speed.SpeedMeasurementResult;

public interface SpeedTestStateListener {
    void onStateChanged(SpeedMeasurementResult result, SpeedTestState state);
}
