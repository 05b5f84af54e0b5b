/*
 * Adds the video fields to the inherited trigger. The example uses a URL source that points at a
 * file on its server.
 */
package com.raltatia.datacollection.measurements;

import engine.sdk.core.lib.impl.tests.video.InputSource;

/**
 * Start settings of a video test: the resource and, optionally, four quality thresholds (kbit/s).
 */
public class MeasurementSettings extends EmptyMeasurement {
    public InputSource inputSource;
    public String videoResource;
    public int[] qualityThresholds;
}
