// Stand-in for the engine's LatencyTask (engine.sdk.core.lib.impl, not served here): times round
// trips to the chosen endpoint; the latency is the average of the fastest latencyCount of them.
package engine.sdk.core.lib.impl.tests.speed.latency;

import android.content.Context;

import engine.sdk.core.lib.impl.config.SpeedTestConfig;
import engine.sdk.core.lib.impl.sensor.Sensor;
import engine.sdk.core.lib.impl.tests.speed.SpeedMeasurementResult;
import engine.sdk.core.lib.impl.tests.speed.SpeedTestTask;
import engine.sdk.core.lib.impl.tests.speed.transfer.TransferClient;
import engine.sdk.core.lib.impl.tests.stats.TestStats;
import engine.sdk.core.lib.impl.tools.PhoneInfo;
import engine.sdk.core.lib.impl.tools.ReliabilityTracker;
import engine.sdk.core.lib.impl.tools.TestTimer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LatencyTask extends SpeedTestTask {
    private final TransferClient client;
    private final int iterations;
    private final int latencyCount;
    private final TestStats pingStats;

    public LatencyTask(Context context, PhoneInfo phoneInfo, Sensor sensor, int iterations, int latencyCount,
                       SpeedTestConfig config, TestStats pingStats, ReliabilityTracker reliability,
                       TestTimer timer, boolean automatic) {
        this.client = new TransferClient(context, phoneInfo, sensor);
        this.iterations = iterations;
        this.latencyCount = Math.max(1, latencyCount);
        this.pingStats = pingStats;
    }

    @Override
    protected void run(SpeedMeasurementResult result, Context context) throws IOException {
        List<Double> times = new ArrayList<>();
        for (int i = 0; i < iterations; i++) {
            double time = client.ping(result.server);
            pingStats.add(time);
            times.add(time);
            Collections.sort(times);
            List<Double> fastest = times.subList(0, Math.min(latencyCount, times.size()));
            double sum = 0;
            for (double t : fastest) {
                sum += t;
            }
            result.latency = sum / fastest.size();
            listener.onTestProgress(result);
        }
    }
}
