// Stand-in for the engine's TransferTask (engine.sdk.core.lib.impl, not served here): times
// downloads and uploads against the chosen endpoint; an automatic test moves less data.
package engine.sdk.core.lib.impl.tests.speed.transfer;

import android.content.Context;

import engine.sdk.core.lib.impl.config.SpeedTestConfig;
import engine.sdk.core.lib.impl.tests.speed.SpeedMeasurementResult;
import engine.sdk.core.lib.impl.tests.speed.SpeedTestTask;
import engine.sdk.core.lib.impl.tests.stats.TestStats;
import engine.sdk.core.lib.impl.tools.ReliabilityTracker;
import engine.sdk.core.lib.impl.tools.TestTimer;

import java.io.IOException;

public class TransferTask extends SpeedTestTask {
    private final int downloadIterations;
    private final int uploadCount;
    private final TransferClient client;
    private final TestStats downloadStats;
    private final int bytes;

    public TransferTask(int downloadIterations, int uploadCount, SpeedTestConfig config, TransferClient client,
                        TestStats downloadStats, ReliabilityTracker reliability, TestTimer timer, boolean automatic) {
        this.downloadIterations = downloadIterations;
        this.uploadCount = uploadCount;
        this.client = client;
        this.downloadStats = downloadStats;
        this.bytes = automatic ? 256 * 1024 : 1024 * 1024;
    }

    @Override
    protected void run(SpeedMeasurementResult result, Context context) throws IOException {
        double total = 0;
        for (int i = 0; i < downloadIterations; i++) {
            long start = System.nanoTime();
            long received = client.download(result.server, bytes);
            double speed = received * 8e9 / (System.nanoTime() - start);
            downloadStats.add(speed);
            total += speed;
            result.downloadSpeed = total / (i + 1);
            listener.onTestProgress(result);
        }
        total = 0;
        for (int i = 0; i < uploadCount; i++) {
            long start = System.nanoTime();
            client.upload(result.server, bytes);
            total += bytes * 8e9 / (System.nanoTime() - start);
            result.uploadSpeed = total / (i + 1);
            listener.onTestProgress(result);
        }
    }
}
