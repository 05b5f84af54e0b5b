// Stand-in for the engine's SpeedTestConfig (engine.sdk.core.lib.impl, not served here): the speed
// test's iteration counts and the base URLs of its endpoints, read from a settings bag.
package engine.sdk.core.lib.impl.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SpeedTestConfig {
    public int preTestIterations;
    public int manualLatencyIterations;
    public int autoLatencyIterations;
    public int manualDownloadIterations;
    public int autoDownloadIterations;
    /** How many of the fastest round trips make up the latency figure. */
    public int latencyCount;
    public int uploadCount;
    /** Base URLs, each serving ping, download?bytes=N and upload. */
    public List<String> endpoints = new ArrayList<>();

    /**
     * Reads "endpoints" (comma-separated base URLs) and the counts; a count that is not set keeps
     * its default.
     */
    public static SpeedTestConfig fromSettings(Properties settings) {
        SpeedTestConfig config = new SpeedTestConfig();
        config.preTestIterations = count(settings, "preTestIterations", 2);
        config.manualLatencyIterations = count(settings, "manualLatencyIterations", 10);
        config.autoLatencyIterations = count(settings, "autoLatencyIterations", 5);
        config.manualDownloadIterations = count(settings, "manualDownloadIterations", 4);
        config.autoDownloadIterations = count(settings, "autoDownloadIterations", 2);
        config.latencyCount = count(settings, "latencyCount", 3);
        config.uploadCount = count(settings, "uploadCount", 2);
        for (String endpoint : settings.getProperty("endpoints", "").split(",")) {
            if (!endpoint.trim().isEmpty()) {
                config.endpoints.add(endpoint.trim());
            }
        }
        return config;
    }

    private static int count(Properties settings, String key, int defaultValue) {
        return Integer.parseInt(settings.getProperty(key, String.valueOf(defaultValue)));
    }
}
