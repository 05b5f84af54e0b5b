/*
 * startTest takes the base settings type, so richer settings such as MeasurementSettings are
 * passed as subclasses. getResult returns the general TestResult, which callers cast to the
 * concrete result type.
 */
package com.raltatia.datacollection.measurements.core;

import com.raltatia.datacollection.measurements.EmptyMeasurement;
import com.raltatia.datacollection.measurements.MeasurementType;

import engine.sdk.core.lib.impl.tests.result.TestResult;

/**
 * A test that is started with settings and leaves a result.
 */
public interface Measurement {
    TestResult getResult();

    void startTest(EmptyMeasurement settings);

    /** Milliseconds. */
    int getTimeout();

    MeasurementType getType();
}
