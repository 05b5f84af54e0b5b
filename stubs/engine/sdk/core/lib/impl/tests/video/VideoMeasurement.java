// Stand-in for the engine's VideoMeasurement (engine.sdk.core.lib.impl, not served here): what a
// VideoTestRunner measured; times in milliseconds.
package engine.sdk.core.lib.impl.tests.video;

public class VideoMeasurement {
    public String videoHost;
    public String resolution;
    public long timeToFirstFrame;
    public long playingTime;
    public long bufferingTime;
    public int bufferingCount;
    public String requestedResolution;
    public int videoHeight;
    /** Bits per second, as are averageBitrate and peakBitrate. */
    public long bitrate;
    public String fileName;
    public long videoDuration;
    public int videoWidth;
    public long initialBufferingTime;
    public long dnsLookupTime;
    public long connectTime;
    public long downloadedBytes;
    public int droppedFrames;
    public int stallCount;
    public long stallTime;
    public long averageBitrate;
    public long peakBitrate;
    public float frameRate;
    public VideoServerInfo serverInfo;
    public String playerVersion;
    public long testDuration;
    public boolean timedOut;
    public long startTime;
    public long endTime;
    public String errorMessage;
}
