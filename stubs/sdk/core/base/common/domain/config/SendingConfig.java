// Stand-in for the engine's sending configuration (sdk.core.base.common.domain, not served here):
// the shortest and longest wait between two scheduled uploads, in milliseconds.
package sdk.core.base.common.domain.config;

public class SendingConfig {
    private final long minSendDelay;
    private final long maxSendDelay;

    public SendingConfig(long minSendDelay, long maxSendDelay) {
        this.minSendDelay = minSendDelay;
        this.maxSendDelay = maxSendDelay;
    }

    public long getMinSendDelay() {
        return minSendDelay;
    }

    public long getMaxSendDelay() {
        return maxSendDelay;
    }
}
