/*
 * Enumerates the speed test states, each constant also carrying a mutable completed flag. A
 * constant can be written to and read from an Android Parcel as its name plus that flag. Because
 * enum constants are singletons, the flag is shared process-wide until resetAll clears it.
 */
package com.raltatia.datacollection.measurements.speedtest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The constant order is the test sequence. next() and the state steps in SpeedTestMeasurement
 * depend on it, so reordering changes the test flow.
 */
public enum SpeedTestState implements Parcelable {
    NOT_STARTED,
    PRE_TEST_RUNNING,
    PING_RUNNING,
    DL_PREPARING,
    DL_STARTED,
    DL_RUNNING,
    UL_PREPARING,
    UL_STARTED,
    UL_RUNNING,
    JUST_COMPLETED,
    ALREADY_COMPLETED;
    
    /**
     * Cached once, because values() returns a new copy on each call.
     */
    public static final SpeedTestState[] STATES = values();
    public static final Creator<SpeedTestState> CREATOR = new Creator<SpeedTestState>() {
        public SpeedTestState createFromParcel(Parcel in) {
            // Reading a parcel sets the flag on the shared constant, so it changes the flag for
            // every holder of that state.
            SpeedTestState out = SpeedTestState.valueOf(in.readString());
            SpeedTestState.setCompleted(out, in.readByte() == 1);
            return out;
        }

        public SpeedTestState[] newArray(int size) {
            return new SpeedTestState[size];
        }
    };
    public boolean completed;

    private SpeedTestState() {
        this.completed = false;
    }

    /**
     * Returns the value it has just set.
     */
    public static boolean setCompleted(SpeedTestState state, boolean completed) {
        state.completed = completed;
        return completed;
    }

    public static void resetAll() {
        for (SpeedTestState state : STATES) {
            state.completed = false;
        }
    }

    public SpeedTestState next() {
        // Clamped to the last index: UL_RUNNING.next() gives JUST_COMPLETED, and
        // ALREADY_COMPLETED.next() returns ALREADY_COMPLETED itself.
        return STATES[Math.min(ordinal() + 1, STATES.length - 1)];
    }

    public void markCompleted() {
        this.completed = true;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
        dest.writeByte(this.completed ? (byte) 1 : 0);
    }
}
