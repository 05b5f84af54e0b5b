/*
 * Decides when a standard upload is due and builds per-type upload URLs. shouldSendNow applies the
 * throttle and a one-hour warm-up, loads or repairs lastSendTime, then asks shouldSend, which
 * refuses before minDelay, allows after maxDelay, and in between requires each still-active event
 * trigger to have a matching measurement, dropping triggers from the end as the window elapses.
 * lastSendTime and startTime are static and shared; a positive answer stamps lastSendTime and a
 * ResetSendTask zeroes it ten seconds later. The shared instance comes from SendSchedulerHolder.
 */
package com.raltatia.datacollection.sending;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.raltatia.datacollection.App;
import com.raltatia.datacollection.configuration.ServerConfig;
import com.raltatia.datacollection.events.DeviceEvent.DeviceEventType;
import com.raltatia.datacollection.measurements.MeasurementInstruction;
import com.raltatia.datacollection.measurements.MeasurementType;
import com.raltatia.datacollection.measurements.templates.Measurement;
import com.raltatia.datacollection.utils.Throttle;

import sdk.core.base.common.domain.config.SendingConfig;
import sdk.core.base.common.domain.trigger.Trigger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import okhttp3.HttpUrl;

public class SendScheduler {

    /**
     * Zero means not loaded; shouldSendNow then reloads it from UploadStatsStore, which is how the
     * ResetSendTask clear takes effect.
     */
    public static long lastSendTime;
    /**
     * Zero means not loaded; once read from the store for STANDARD, shouldSendNow does not read it
     * again.
     */
    public static long startTime;
    /**
     * Supplies the min and max delays; set by DataSender.send and must be non-null when
     * shouldSendNow runs.
     */
    public SendingConfig sendingConfig;
    /**
     * Conditions that must each have a matching measurement before sending. shouldSend drops
     * them from the end of its own copy, so every check starts from all of them.
     */
    public final List<DeviceEventType> eventTriggers = new ArrayList<>();

    public SendScheduler(){

        // Order matters: triggers are dropped from the end, so POWER_CONNECTED stops being
        // required before WIFI_CONNECTED.
        eventTriggers.add(DeviceEventType.WIFI_CONNECTED);
        eventTriggers.add(DeviceEventType.POWER_CONNECTED);
    }

    /**
     * Appends android/v3 and a group segment to the base URL path, so CORE_X_SPEED yields a path
     * ending in android/v3/speed. Types without a case leave the group name empty.
     */
    public String getUploadUrl(ServerConfig config, MeasurementType measurementType) {
        HttpUrl.Builder builder = HttpUrl.parse(config.getBaseUrl()).newBuilder();
        String groupName = "";

        switch (measurementType) {
            case CORE_X_REPORT:
                groupName = "report";
                break;
            case CORE:
                groupName = "core";
                break;
            case CORE_X_SPEED:
                groupName = "speed";
                break;
            case CORE_X_UDP:
                groupName = "udp";
                break;
            case CORE_X_DAILY:
                groupName = "daily";
                break;
            case CORE_X_RALTATIA_EXOPLAYER_VIDEOTEST:
            case CORE_X_YOUTUBE_EXOPLAYER_VIDEOTEST:
            case CORE_X_NETFLIX_EXOPLAYER_VIDEOTEST:
            case CORE_X_FACEBOOK_EXOPLAYER_VIDEOTEST:
                groupName = "video";
                break;

        }

        // Encoded segments are split on the slash, so this adds the two segments android and v3.
        builder.addEncodedPathSegments("android/v3");
        builder.addEncodedPathSegments(groupName);
        return builder.toString();
    }


    /**
     * Order: throttle check, then one hour after startTime, then lastSendTime (stored value, else
     * install time), then shouldSend. sendingConfig must be set.
     */
    public synchronized boolean shouldSendNow() {
        boolean shouldSend = false;
        if (Throttle.isThrottled()) {

            return false;
        }

        if (startTime == 0) {
            startTime = UploadStatsStore.getInstance().getStartTime(DataSender.SendFrequency.STANDARD);
        }

        // Nothing is sent in the first hour after startTime: with startTime 1,000,000 ms, calls
        // return false until the clock reaches 4,600,000.
        if (System.currentTimeMillis() < startTime + 3600000L) {
            return false;
        }

        // Also reruns after ResetSendTask zeroes the field, so the stored value replaces the
        // in-memory stamp.
        if (lastSendTime == 0) {
            lastSendTime = UploadStatsStore.getInstance().getLastSendTime(DataSender.SendFrequency.STANDARD);
        }

        // If the install-time lookup fails, lastSendTime stays 0, so lastSendTime + maxDelay is
        // long past and shouldSend returns true.
        if (lastSendTime == 0) {
            // Fall back to the app's first install time
            long firstInstallTime = 0L;
            Context context = App.context;
            try {
                String packageName = context.getPackageName();
                firstInstallTime = context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException | NullPointerException e) { }
            lastSendTime = firstInstallTime;
            String s = "reset lastSendTime to " + lastSendTime;

        } else if (lastSendTime > System.currentTimeMillis()) {
            // A send time in the future (the clock was set back) is cleared in the store and in
            // the field, so this check counts as long past the last send.
            UploadStatsStore.getInstance().resetLastSendTime(DataSender.SendFrequency.STANDARD);
            lastSendTime = 0;
        }

        shouldSend = shouldSend(
                lastSendTime,
                this.sendingConfig.getMinSendDelay(),
                this.sendingConfig.getMaxSendDelay());


        if (shouldSend) {
            // The method is synchronized, so with a positive minDelay this stamp makes calls in
            // the next ten seconds get false until the timer clears it.
            lastSendTime = System.currentTimeMillis();

                // Reset the lastSendTime after 10 secs.
                Timer t = new Timer();
                // Each positive decision starts a new Timer, which the task cancels after it runs.
                t.schedule(new ResetSendTask(this, t), 10000);

        }
        return shouldSend;

    }


    /**
     * With minDelay 2 h, maxDelay 6 h and two triggers, timeStep is 2 h: at lastSendTime + 1 h the
     * answer is false; at + 3 h both WIFI_CONNECTED and POWER_CONNECTED need a measurement; at + 5
     * h the first step (+ 4 h) has passed, POWER_CONNECTED is dropped and only WIFI_CONNECTED is
     * checked; beyond + 6 h it returns true before any trigger check.
     */
    public boolean shouldSend(long lastSendTime, long minDelay, long maxDelay) {
        String msg = "shouldSend() called with: lastSendTime = [" + lastSendTime + "], minDelay = [" + minDelay + "], maxDelay = [" + maxDelay + "] From thread: " + Thread.currentThread().getId() + " isMainThread [" + (Looper.myLooper() == Looper.getMainLooper()) + "]";

        long timeNow = System.currentTimeMillis();
        // Works on a copy, so removals never shrink the field used by later calls.
        List<DeviceEventType> eventTriggers = new ArrayList<>(this.eventTriggers);

        // When min is not below max, min becomes max, which leaves no window: before lastSendTime
        // + maxDelay the answer is false, after it true, and only that exact instant reaches the
        // trigger checks.
        if (minDelay >= maxDelay) {
            String s = "minDelay: " + minDelay + " >= maxDelay :" + maxDelay + ". Setting both to " + maxDelay;
            minDelay = maxDelay;
        }
        long minTimeReached = lastSendTime + minDelay;

        if (minTimeReached > timeNow) {
            String s = " lastSendTime: " + lastSendTime + " + minDelay: " + minDelay + " > timeNow: " + timeNow + " . Insufficient  time passed";
            return false;
        } else if (lastSendTime + maxDelay < timeNow) {
            String s = " lastSendTime: " + lastSendTime + " + maxDelay: " + maxDelay + " < timeNow: " + timeNow + " . Exceeded max time";
            return true;
        }


        final long timeStep;

        // The field's size equals the copy's size here, and the loop removes at most one element
        // per step, so remove never runs on an empty list.
        int timeTriggersSize = this.eventTriggers.size();
        if (timeTriggersSize > 0) {
            timeStep = (maxDelay - minDelay) / timeTriggersSize;
        } else {
            timeStep = 0;
        }

        // Logic for dynamic events trigger scheduling.
        // This logic checks the conditions in specific intervals of time defined above.
        // When such interval is reached, it removes the last condition
        // in eventTriggers.

        for (int i = 1; i <= timeTriggersSize; i++) {
            long timeStepTotal = minTimeReached + (i * timeStep);
            if (timeNow > timeStepTotal){
                // This interval has passed, so drop the last remaining condition

                int last = eventTriggers.size() - 1;
                eventTriggers.remove(last);
            }
        }



        // Check if there is a matching measurement for each event type
        for (DeviceEventType triggerEventType : eventTriggers) {
            // Any remaining trigger without a match vetoes the send; when all were dropped the
            // loop is empty and the answer is true.
            if (hasMeasurementForEvent(triggerEventType) == false) {
                return false;
            }
        }



        return true;
    }


    /**
     * CORE, CORE_X_DAILY and any type not listed are not sendable.
     */
    public boolean isSendable(MeasurementType measurementType) {
        return measurementType == MeasurementType.CORE_X_SPEED ||
                measurementType == MeasurementType.CORE_X_REPORT ||
                measurementType == MeasurementType.CORE_X_UDP ||
                measurementType == MeasurementType.CORE_X_YOUTUBE_EXOPLAYER_VIDEOTEST ||
                measurementType == MeasurementType.CORE_X_RALTATIA_EXOPLAYER_VIDEOTEST ||
                measurementType == MeasurementType.CORE_X_FACEBOOK_EXOPLAYER_VIDEOTEST ||
                measurementType == MeasurementType.CORE_X_NETFLIX_EXOPLAYER_VIDEOTEST;
    }



    /**
     * Looks up the measurement registered for the event, runs it once with the shared empty
     * instruction, and reports a match only if its configured trigger maps back to the same event
     * type; EMPTY never matches.
     */
    public boolean hasMeasurementForEvent(DeviceEventType eventType) {

        DeviceEventType deviceEvent = DeviceEventType.valueOf(eventType.name());
        String msg = "hasMeasurementRelatedToEvent() called with: event = [" + deviceEvent + "]";


        if (deviceEvent == null) {
            return true;
        } else if (deviceEvent == DeviceEventType.EMPTY) {
            return false;
        }



        Measurement addedMeasurement = DeviceEventType.getMeasurement(deviceEvent);

        if (MeasurementInstruction.emptyInstruction == null) {
            MeasurementInstruction.emptyInstruction = new MeasurementInstruction("empty", MeasurementType.EMPTY, false);
        }
        addedMeasurement.perform(MeasurementInstruction.emptyInstruction);


        Trigger addedTrigger = addedMeasurement.getTriggerConfig().getTrigger();
        if (addedTrigger == null) {
            return false;
        }
        DeviceEventType correspondingEvent = DeviceEventType.fromTrigger(addedTrigger);
        String log = "hasMeasurementRelatedToEvent() correspondingEvent: " + correspondingEvent + " From measurement: " + addedMeasurement;

        if (correspondingEvent != deviceEvent) {
            return false;
        }

        return true;
    }



    /**
     * The instance that DataSender.send configures, so shouldSendNow sees that sendingConfig only
     * when called on this instance.
     */
    public static final class SendSchedulerHolder {
        public static final SendScheduler INSTANCE = new SendScheduler();
    }


}
