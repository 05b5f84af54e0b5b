// Stand-in for the engine's VideoTestListener (engine.sdk.core.lib.impl, not served here): the
// callbacks of a VideoTestRunner.
package engine.sdk.core.lib.impl.tests.video;

public interface VideoTestListener {
    void updateResult(VideoMeasurement measurement);

    void onInterrupted();

    void onTimeUpdate(long time);

    void onGettingInformation();

    void onPreparing(String fileName);

    void onStartBuffering();

    void onStopBuffering();

    void onError();

    void onStarted();

    void onPlayerReady();

    void onStateChanged(VideoTestState state);
}
