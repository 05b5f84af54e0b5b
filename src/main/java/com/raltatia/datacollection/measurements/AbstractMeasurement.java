/*
 * Any measurement can be stopped; by default stop() does nothing.
 */
package com.raltatia.datacollection.measurements;

/**
 * Base of the SDK's measurements. Holds nothing itself; a measurement with work to end overrides
 * stop() and calls it.
 */
public class AbstractMeasurement {

    public void stop() {
    }
}
