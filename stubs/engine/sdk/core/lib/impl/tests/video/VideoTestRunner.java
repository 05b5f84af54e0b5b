// Stand-in for the engine's VideoTestRunner (engine.sdk.core.lib.impl, not served here): instead
// of a player it streams the video resource in chunks, timing them as a player buffers, and rates
// the average bitrate against the four quality thresholds (kbit/s) to pick a resolution.
package engine.sdk.core.lib.impl.tests.video;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolution comes only from throughput, not from a decoded frame: with thresholds {300, 700,
 * 1500, 3000} and 2,000 kbit/s the loop stops at step 3, giving 720p and a width of 720*16/9 =
 * 1280.
 */
public class VideoTestRunner implements Runnable {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final int CHUNK = 64 * 1024;
    private static final int[] HEIGHTS = {144, 240, 360, 720, 1080};

    public VideoTestListener listener;
    public String videoResource;
    public InputSource inputSource;
    public int[] qualityThresholds;

    @Override
    public void run() {
        VideoMeasurement m = new VideoMeasurement();
        m.startTime = System.currentTimeMillis();
        listener.onGettingInformation();
        try {
            HttpUrl url = HttpUrl.get(videoResource);
            m.videoHost = url.host();
            m.fileName = url.pathSegments().get(url.pathSize() - 1);
            long start = System.nanoTime();
            m.serverInfo = new VideoServerInfo();
            m.serverInfo.name = url.host();
            m.serverInfo.ip = InetAddress.getByName(url.host()).getHostAddress();
            m.dnsLookupTime = millis(start);
            listener.onPreparing(m.fileName);
            start = System.nanoTime();
            try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                m.connectTime = millis(start);
                listener.onPlayerReady();
                listener.onStartBuffering();
                InputStream in = response.body().byteStream();
                byte[] chunk = new byte[CHUNK];
                long playStart = System.nanoTime();
                long chunkStart = playStart;
                for (int n; (n = in.readNBytes(chunk, 0, CHUNK)) > 0; ) {
                    long now = System.nanoTime();
                    if (m.downloadedBytes == 0) {
                        m.timeToFirstFrame = millis(start);
                        m.initialBufferingTime = millis(playStart);
                        m.bufferingTime = m.initialBufferingTime;
                        m.bufferingCount = 1;
                        listener.onStopBuffering();
                        listener.onStarted();
                    }
                    m.downloadedBytes += n;
                    // Peak bitrate is the bits per second of a single chunk: 65,536 bytes arriving
                    // 10 ms after the previous one give 52,428,800.
                    m.peakBitrate = Math.max(m.peakBitrate, n * 8_000_000_000L / Math.max(1, now - chunkStart));
                    chunkStart = now;
                    listener.onTimeUpdate(millis(playStart));
                }
                m.playingTime = Math.max(1, millis(playStart));
            }
            m.averageBitrate = m.downloadedBytes * 8000 / m.playingTime;
            m.bitrate = m.averageBitrate;
            int step = 0;
            while (step < 4 && m.averageBitrate / 1000 >= qualityThresholds[step]) {
                step++;
            }
            m.videoHeight = HEIGHTS[step];
            m.videoWidth = m.videoHeight * 16 / 9;
            m.resolution = m.videoHeight + "p";
        } catch (IOException | IllegalArgumentException e) {
            m.errorMessage = String.valueOf(e.getMessage());
            listener.onError();
        }
        m.endTime = System.currentTimeMillis();
        m.testDuration = m.endTime - m.startTime;
        listener.updateResult(m);
    }

    private static long millis(long startNanos) {
        return (System.nanoTime() - startNanos) / 1_000_000;
    }
}
