// Stand-in for the engine's Config (engine.sdk.core.lib.impl, not served here): the four video
// quality thresholds, in kbit/s, that separate five resolution steps.
package engine.sdk.core.lib.impl.config;

public class Config {
    private final int[] qualityThresholds;

    public Config(int first, int second, int third, int fourth) {
        this.qualityThresholds = new int[]{first, second, third, fourth};
    }

    public int getFirstQualityThreshold() {
        return qualityThresholds[0];
    }

    public int getSecondQualityThreshold() {
        return qualityThresholds[1];
    }

    public int getThirdQualityThreshold() {
        return qualityThresholds[2];
    }

    public int getFourthQualityThreshold() {
        return qualityThresholds[3];
    }
}
