/*
 * Callback for a video test: onProgress gets the running result with a playback time, and
 * onStateChanged gets it with each new state.
 */
package com.raltatia.datacollection.measurements.intensive;

import engine.sdk.core.lib.impl.tests.video.VideoTestResult;
import engine.sdk.core.lib.impl.tests.video.VideoTestState;

public interface MeasurementListener {
    void onProgress(VideoTestResult result, long time);

    void onStateChanged(VideoTestResult result, VideoTestState state);
}
