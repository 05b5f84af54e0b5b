/*
 * A callback with no arguments. The example adds one to the speed test to count completions and
 * end its wait.
 */
package com.raltatia.datacollection.measurements.speedtest;

public interface CompletionListener {
    void onComplete();
}
