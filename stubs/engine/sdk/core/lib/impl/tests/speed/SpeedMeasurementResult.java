// Stand-in for the engine's SpeedMeasurementResult (engine.sdk.core.lib.impl, not served here):
// what a speed test measured, and the network changes seen while it ran.
package engine.sdk.core.lib.impl.tests.speed;

import engine.sdk.core.lib.impl.tests.result.TestResult;

import java.util.List;

public class SpeedMeasurementResult extends TestResult {
    public int connectionType;
    public int networkType;
    public final List<ReliabilityEvent> reliabilityEvents;
    /** The endpoint the pre-test chose. */
    public volatile String server;
    /** Milliseconds. */
    public volatile double latency;
    /** Bits per second. */
    public volatile double downloadSpeed;
    public volatile double uploadSpeed;

    public SpeedMeasurementResult(int connectionType, int networkType, List<ReliabilityEvent> reliabilityEvents) {
        this.connectionType = connectionType;
        this.networkType = networkType;
        this.reliabilityEvents = reliabilityEvents;
    }

    public synchronized void addReliabilityEvent(int code, Phase phase) {
        reliabilityEvents.add(new ReliabilityEvent(code, phase));
    }

    public enum Phase {
        LATENCY,
        DOWNLOAD,
        UPLOAD
    }

    public static final class ReliabilityEvent {
        public final int code;
        public final Phase phase;

        ReliabilityEvent(int code, Phase phase) {
            this.code = code;
            this.phase = phase;
        }
    }
}
