// Stand-in for the engine's PreTestTask (engine.sdk.core.lib.impl, not served here): pings each
// endpoint and keeps the one with the lowest average round trip; none reachable is an error.
package engine.sdk.core.lib.impl.tests.speed;

import android.content.Context;

import engine.sdk.core.lib.impl.config.SpeedTestConfig;
import engine.sdk.core.lib.impl.tests.speed.transfer.TransferClient;

import java.io.IOException;

public class PreTestTask extends SpeedTestTask {
    private final int iterations;
    private final int endpointCount;
    private final SpeedTestConfig config;

    public PreTestTask(int iterations, int endpointCount, SpeedTestConfig config) {
        this.iterations = Math.max(1, iterations);
        this.endpointCount = endpointCount;
        this.config = config;
    }

    @Override
    protected void run(SpeedMeasurementResult result, Context context) throws IOException {
        TransferClient client = new TransferClient(context, null, null);
        double best = Double.MAX_VALUE;
        for (int e = 0; e < endpointCount; e++) {
            String endpoint = config.endpoints.get(e);
            try {
                double total = 0;
                for (int i = 0; i < iterations; i++) {
                    total += client.ping(endpoint);
                }
                if (total / iterations < best) {
                    best = total / iterations;
                    result.server = endpoint;
                }
            } catch (IOException unreachable) {
                // try the next endpoint
            }
        }
        if (result.server == null) {
            throw new IOException("No speed-test endpoint reachable");
        }
    }
}
