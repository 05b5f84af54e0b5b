/*
 * A mutable pair of a title and a time in milliseconds that travels in Parcels, as in the
 * broadcast LockSettingLockActivity receives.
 */
package com.ralbelio.cleanmasternew.lock.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An auto-lock choice: its title and how long, in ms, an unlocked app stays open after leaving.
 */
public class LockAutoTime implements Parcelable {
    private String title;
    private long time;

    /**
     * Leaves title null and time 0 until the setters run; CREATOR builds every instance this way.
     */
    public LockAutoTime() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string first, then the long; createFromParcel reads them in the same order.
        dest.writeString(title);
        dest.writeLong(time);
    }

    public static final Creator<LockAutoTime> CREATOR = new Creator<LockAutoTime>() {
        @Override
        public LockAutoTime createFromParcel(Parcel in) {
            LockAutoTime item = new LockAutoTime();
            item.setTitle(in.readString());
            item.setTime(in.readLong());
            return item;
        }

        @Override
        public LockAutoTime[] newArray(int size) {
            return new LockAutoTime[size];
        }
    };
}
