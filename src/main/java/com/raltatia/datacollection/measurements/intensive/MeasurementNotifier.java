/*
 * Turns video test callbacks into notifications for registered listeners. startTest copies the
 * settings and quality thresholds onto a VideoTestRunner and registers this object as its
 * VideoTestListener. Each callback then forwards the shared currentResult, with a matching
 * VideoTestState, to every MeasurementListener. When a final VideoMeasurement arrives,
 * updateResult rebuilds currentResult from it, reports FINISHED and then calls onComplete on each
 * CompletionListener. The latest playback time is also kept in the global TimeField.CURRENT_TIME.
 */
package com.raltatia.datacollection.measurements.intensive;

import com.raltatia.datacollection.measurements.EmptyMeasurement;
import com.raltatia.datacollection.measurements.MeasurementSettings;
import com.raltatia.datacollection.measurements.MeasurementType;
import com.raltatia.datacollection.measurements.core.Measurement;
import com.raltatia.datacollection.measurements.speedtest.CompletionListener;
import com.raltatia.datacollection.measurements.speedtest.SpeedTestObserver;
import com.raltatia.datacollection.configurations.ConfigManager;

import engine.sdk.core.lib.impl.config.Config;
import engine.sdk.core.lib.impl.tests.result.TestResult;
import engine.sdk.core.lib.impl.tests.video.InputSource;
import engine.sdk.core.lib.impl.tests.video.VideoMeasurement;
import engine.sdk.core.lib.impl.tests.video.VideoServerInfo;
import engine.sdk.core.lib.impl.tests.video.VideoTestListener;
import engine.sdk.core.lib.impl.tests.video.VideoTestResult;
import engine.sdk.core.lib.impl.tests.video.VideoTestRunner;
import engine.sdk.core.lib.impl.tests.video.VideoTestState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeasurementNotifier implements Measurement, VideoTestListener {

    /**
     * Copy-on-write lists iterate over a snapshot, so a listener that adds or removes during a
     * round of notifications does not break the loop.
     */
    public final transient List<CompletionListener> speedTestListeners = new CopyOnWriteArrayList();
    public final transient List<SpeedTestObserver> auxListeners = new CopyOnWriteArrayList();
    /**
     * Runner that startTest configures; fixed at construction.
     */
    public final VideoTestRunner target;
    public final transient List<MeasurementListener> listeners = new CopyOnWriteArrayList();
    /**
     * Shared by all callbacks: onPreparing writes into it, while updateResult swaps in a new
     * instance, so a listener holding an earlier reference does not see the final values.
     */
    public VideoTestResult currentResult;

    /**
     * Each constant holds one process-wide mutable value; CURRENT_TIME stays at -1 until
     * onTimeUpdate writes the first playback time.
     */
    public enum TimeField {
        CURRENT_TIME(-1);

        public long value;

        TimeField(long defValue) {
            this.value = defValue;
        }

        private void updateValue(long value) {
            this.value = value;
        }

        public static void setTime(TimeField field, long val) {
            field.updateValue(val);
        }
    }

    public MeasurementNotifier(VideoTestRunner dest) {
        this.target = dest;
        // Starting with an empty result means callbacks that arrive before the final measurement
        // still pass listeners a non-null object.
        this.currentResult = new VideoTestResult();
    }

    @Override
    public TestResult getResult() {
        return this.currentResult;
    }

    @Override
    public void updateResult(VideoMeasurement newResult) {
        // A new instance replaces the old one rather than overwriting it, so the fileName set in
        // onPreparing gives way to the measurement's own fileName.
        this.currentResult = new VideoTestResult();
        this.currentResult.videoHost = newResult.videoHost;
        this.currentResult.resolution = newResult.resolution;
        this.currentResult.timeToFirstFrame = newResult.timeToFirstFrame;
        this.currentResult.playingTime = newResult.playingTime;
        this.currentResult.bufferingTime = newResult.bufferingTime;
        this.currentResult.bufferingCount = newResult.bufferingCount;
        this.currentResult.requestedResolution = newResult.requestedResolution;
        this.currentResult.videoHeight = newResult.videoHeight;
        this.currentResult.bitrate = newResult.bitrate;
        this.currentResult.fileName = newResult.fileName;
        this.currentResult.videoDuration = newResult.videoDuration;
        this.currentResult.videoWidth = newResult.videoWidth;
        this.currentResult.initialBufferingTime = newResult.initialBufferingTime;
        this.currentResult.dnsLookupTime = newResult.dnsLookupTime;
        this.currentResult.connectTime = newResult.connectTime;
        this.currentResult.downloadedBytes = newResult.downloadedBytes;
        this.currentResult.droppedFrames = newResult.droppedFrames;
        this.currentResult.stallCount = newResult.stallCount;
        this.currentResult.stallTime = newResult.stallTime;
        this.currentResult.averageBitrate = newResult.averageBitrate;
        this.currentResult.peakBitrate = newResult.peakBitrate;
        this.currentResult.frameRate = newResult.frameRate;
        // Server fields are copied only when serverInfo is present; otherwise they keep whatever a
        // new VideoTestResult starts with.
        if (newResult.serverInfo != null) {
            VideoServerInfo ns = newResult.serverInfo;
            this.currentResult.serverName = ns.name;
            this.currentResult.serverCountry = ns.country;
            this.currentResult.serverCity = ns.city;
            this.currentResult.serverLatitude = ns.latitude;
            this.currentResult.serverLongitude = ns.longitude;
            this.currentResult.serverIp = ns.ip;
        }
        this.currentResult.playerVersion = newResult.playerVersion;
        this.currentResult.testDuration = newResult.testDuration;
        this.currentResult.timedOut = newResult.timedOut;
        this.currentResult.startTime = newResult.startTime;
        this.currentResult.endTime = newResult.endTime;
        this.currentResult.errorMessage = newResult.errorMessage;
        // FINISHED goes out with the rebuilt result before completion listeners run, so a
        // completion handler can read the final values through getResult.
        notifyListeners(this.currentResult, VideoTestState.FINISHED);
        notifySpeedTestListeners();
    }

    @Override
    public void onInterrupted() {
        notifyListeners(this.currentResult, VideoTestState.INTENTIONAL_INTERRUPTED);
    }

    @Override
    public void onTimeUpdate(long time) {
        // The time is stored globally before listeners are told, so a listener reading
        // CURRENT_TIME sees the same value it receives.
        TimeField.setTime(TimeField.CURRENT_TIME, time);
        notifyProgress(this.currentResult, time);
    }

    @Override
    public void onGettingInformation() {
        notifyListeners(this.currentResult, VideoTestState.GETTING_INFORMATION);
    }

    @Override
    public void onPreparing(String fileName) {
        // Later state callbacks carry this file name until updateResult replaces the whole result.
        this.currentResult.fileName = fileName;
        notifyListeners(this.currentResult, VideoTestState.PLAYER_PREPARING);
    }

    @Override
    public void onStartBuffering() {
        notifyListeners(this.currentResult, VideoTestState.START_BUFFERING);
    }

    @Override
    public void onStopBuffering() {
        notifyListeners(this.currentResult, VideoTestState.STOP_BUFFERING);
    }

    @Override
    public void onError() {
        notifyListeners(this.currentResult, VideoTestState.ERROR);
    }

    @Override
    public void onStarted() {
        notifyListeners(this.currentResult, VideoTestState.STARTED);
    }

    @Override
    public void onPlayerReady() {
        notifyListeners(this.currentResult, VideoTestState.PLAYER_READY);
    }

    @Override
    public void onStateChanged(VideoTestState state) {
        // General route for states without a dedicated callback; the state is passed on unchanged.
        notifyListeners(this.currentResult, state);
    }

    @Override
    public void startTest(EmptyMeasurement config) {
        VideoTestRunner dest = this.target;
        // With this object as the runner's listener, the runner's events reach the registered
        // MeasurementListeners.
        dest.listener = this;
        // The cast requires a MeasurementSettings; any other EmptyMeasurement throws
        // ClassCastException here.
        MeasurementSettings setts = (MeasurementSettings) config;
        InputSource inputSource = setts.inputSource;
        dest.videoResource = setts.videoResource;
        dest.inputSource = inputSource;
        int[] thresholds = setts.qualityThresholds;
        boolean valuesValid = false;
        // Thresholds are taken only as a full set of four. A null array, or one of three values,
        // is discarded entirely and replaced by the four values from the engine config, with no
        // merging.
        if (thresholds == null || thresholds.length != 4) {
            valuesValid = false;
        } else {
            valuesValid = true;
        }
        if (!valuesValid) {
            thresholds = new int[4];
            Config engineConfig = ConfigManager.getInstance().config;
            thresholds[0] = engineConfig.getFirstQualityThreshold();
            thresholds[1] = engineConfig.getSecondQualityThreshold();
            thresholds[2] = engineConfig.getThirdQualityThreshold();
            thresholds[3] = engineConfig.getFourthQualityThreshold();
        }
        // The runner receives either the caller's own array or the newly built one.
        dest.qualityThresholds = thresholds;
    }

    @Override
    public int getTimeout() {
        return 2500;
    }

    /**
     * The list lock is held while listeners run, so addListener and removeListener wait until the
     * whole round of callbacks finishes; a listener that blocks holds them up.
     */
    public final void notifyListeners(VideoTestResult result, VideoTestState state) {
        synchronized (this.listeners) {
            for (MeasurementListener l : this.listeners) {
                l.onStateChanged(result, state);
            }
        }
    }

    public final void notifyProgress(VideoTestResult result, long time) {
        synchronized (this.listeners) {
            for (MeasurementListener l : this.listeners) {
                l.onProgress(result, time);
            }
        }
    }

    /**
     * Null and already-registered listeners are skipped, so each listener is called at most once
     * per event.
     */
    public void addListener(MeasurementListener listener) {
        synchronized (this.listeners) {
            if (listener != null && !this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    public void removeListener(MeasurementListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public void removeAuxListener(SpeedTestObserver listener) {
        synchronized (this.auxListeners) {
            this.auxListeners.remove(listener);
        }
    }

    /**
     * Same rules as addListener: null and duplicate listeners are ignored.
     */
    public void addSpeedTestListener(CompletionListener listener) {
        synchronized (this.speedTestListeners) {
            if (listener != null && !this.speedTestListeners.contains(listener)) {
                this.speedTestListeners.add(listener);
            }
        }
    }

    public void removeSpeedTestListener(CompletionListener listener) {
        synchronized (this.speedTestListeners) {
            this.speedTestListeners.remove(listener);
        }
    }

    /**
     * Called from updateResult after the FINISHED notification; onComplete carries no arguments,
     * so a listener must fetch the result itself.
     */
    public final void notifySpeedTestListeners() {
        synchronized (this.speedTestListeners) {
            for (CompletionListener l : this.speedTestListeners) {
                l.onComplete();
            }
        }
    }

    @Override
    public MeasurementType getType() {
        return null;
    }
}
