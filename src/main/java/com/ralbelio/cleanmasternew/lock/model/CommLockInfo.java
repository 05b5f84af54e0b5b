/*
 * An app's package, label, system flag and lock flag, passed between the table, the services and
 * the screens, including through Parcels. Only the lock flag can change after construction.
 */
package com.ralbelio.cleanmasternew.lock.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app that can be locked: its package, label, whether it is a system app, and its lock flag.
 */
public class CommLockInfo implements Parcelable {
    private final String packageName;
    private final String appName;
    private final boolean sysApp;
    /**
     * setLocked changes only this object; the table is updated through
     * CommLockInfoManager.setLocked.
     */
    private boolean locked;

    public CommLockInfo(String packageName, String appName, boolean sysApp, boolean locked) {
        this.packageName = packageName;
        this.appName = appName;
        this.sysApp = sysApp;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isSysApp() {
        return sysApp;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the argument order in createFromParcel: package, name, system
        // flag, lock flag.
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeInt(sysApp ? 1 : 0);
        dest.writeInt(locked ? 1 : 0);
    }

    public static final Creator<CommLockInfo> CREATOR = new Creator<CommLockInfo>() {
        @Override
        public CommLockInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the values are read back in the order
            // they were written.
            return new CommLockInfo(in.readString(), in.readString(), in.readInt() == 1, in.readInt() == 1);
        }

        @Override
        public CommLockInfo[] newArray(int size) {
            return new CommLockInfo[size];
        }
    };
}
