/*
 * Marker interface with no methods; MeasurementNotifier keeps a list of these observers.
 */
package com.raltatia.datacollection.measurements.speedtest;

public interface SpeedTestObserver {
}
