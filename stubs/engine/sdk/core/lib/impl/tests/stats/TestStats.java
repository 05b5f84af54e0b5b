// Stand-in for the engine's TestStats (engine.sdk.core.lib.impl, not served here): the samples a
// speed-test phase has taken (milliseconds for latency, bits per second for transfers).
package engine.sdk.core.lib.impl.tests.stats;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TestStats {
    public final List<Double> samples = new CopyOnWriteArrayList<>();

    public void add(double sample) {
        samples.add(sample);
    }
}
