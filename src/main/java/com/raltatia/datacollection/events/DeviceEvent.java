/*
 * Checks one device state each time perform() runs and keeps the outcome as a trigger. The object
 * is its own trigger config, so getTrigger reports the result of the latest perform(), and null
 * before the first. The nested enum names the states, builds their measurements and maps a trigger
 * back to a state by name.
 */
package com.raltatia.datacollection.events;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.raltatia.datacollection.App;
import com.raltatia.datacollection.measurements.MeasurementInstruction;
import com.raltatia.datacollection.measurements.templates.Measurement;

import sdk.core.base.common.domain.trigger.Trigger;

/**
 * The measurement of one device event: perform() checks whether the device is in that state now
 * (on wifi, on power), and the trigger config then gives the event's trigger, or null when not.
 */
public class DeviceEvent implements Measurement, Measurement.TriggerConfig {
    private final DeviceEventType type;
    private Trigger trigger;

    public DeviceEvent(DeviceEventType type) {
        this.type = type;
    }

    @Override
    public void perform(MeasurementInstruction instruction) {
        boolean happening = false;
        if (type == DeviceEventType.WIFI_CONNECTED) {
            // App.context must be set by this point. The check needs an active network that is
            // connected and of wifi type.
            ConnectivityManager manager =
                    (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            happening = network != null && network.isConnected()
                    && network.getType() == ConnectivityManager.TYPE_WIFI;
        } else if (type == DeviceEventType.POWER_CONNECTED) {
            // Registering a null receiver for the battery broadcast only returns the last sticky
            // intent. EXTRA_PLUGGED is 0 when running on battery and non-zero for any power
            // source.
            Intent battery = App.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            happening = battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        }
        // The trigger is looked up by the enum constant's name. EMPTY matches neither branch, so
        // its trigger is always null.
        trigger = happening ? Trigger.valueOf(type.name()) : null;
    }

    @Override
    public TriggerConfig getTriggerConfig() {
        return this;
    }

    @Override
    public Trigger getTrigger() {
        return trigger;
    }

    public enum DeviceEventType {
        WIFI_CONNECTED,
        POWER_CONNECTED,
        EMPTY;

        public static Measurement getMeasurement(DeviceEventType type) {
            return new DeviceEvent(type);
        }

        public static DeviceEventType fromTrigger(Trigger trigger) {
            for (DeviceEventType type : values()) {
                if (type.name().equals(trigger.name())) {
                    return type;
                }
            }
            return EMPTY;
        }
    }
}
