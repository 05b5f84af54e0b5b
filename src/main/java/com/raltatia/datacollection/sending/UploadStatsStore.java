/*
 * Keeps upload timing in the SDK's shared preferences, under keys suffixed by the send frequency.
 * getStartTime fixes a start time on first use. Each UploadStats batch records its response codes,
 * and finish() stamps the last send time if any code shows the batch was accepted.
 */
package com.raltatia.datacollection.sending;

import android.content.SharedPreferences;

import com.raltatia.datacollection.sending.DataSender.SendFrequency;
import com.raltatia.datacollection.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, per send frequency, when sending started and when the last batch was accepted.
 */
public class UploadStatsStore {
    private static final UploadStatsStore INSTANCE = new UploadStatsStore();

    public static UploadStatsStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences() {
        return PreferenceStore.Holder.INSTANCE.getPreferences();
    }

    /** Stored on the first call, so it tells when this frequency's sending began. */
    public synchronized long getStartTime(SendFrequency frequency) {
        // A value of 0 means nothing has been stored yet. The method is synchronized so that two
        // first calls can't store two different times.
        long startTime = preferences().getLong("startTime_" + frequency, 0);
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            preferences().edit().putLong("startTime_" + frequency, startTime).apply();
        }
        return startTime;
    }

    public long getLastSendTime(SendFrequency frequency) {
        // Returns 0 when no batch has been accepted yet, or after a reset.
        return preferences().getLong("lastSendTime_" + frequency, 0);
    }

    /**
     * Removing the key brings getLastSendTime back to 0.
     */
    public void resetLastSendTime(SendFrequency frequency) {
        preferences().edit().remove("lastSendTime_" + frequency).apply();
    }

    /** One upload batch. */
    public static class UploadStats {
        public SendFrequency frequency;
        public long startTime;
        public String tableName;
        public long firstRowId;
        public long lastRowId;
        public long firstTime;
        public long lastTime;
        public int payloadSize;
        public long sendingElapsedTime;
        public int rowCount;
        public int sentRowCount;
        public final List<Integer> statusCodes = new ArrayList<>();

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void recordResponseCode(int code) {
            statusCodes.add(code);
        }

        /** A batch the server accepted (any 2xx) becomes the last send time of its frequency. */
        public void finish() {
            // The time stamped is when finish() runs, not the batch's row times. With codes 500
            // then 200 the time is stored; with 500 and 503 nothing changes.
            for (int code : statusCodes) {
                if (code >= 200 && code < 300) {
                    preferences().edit().putLong("lastSendTime_" + frequency, System.currentTimeMillis()).apply();
                    return;
                }
            }
        }
    }
}
