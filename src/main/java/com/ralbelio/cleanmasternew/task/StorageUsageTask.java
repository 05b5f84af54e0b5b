/*
 * Measures usage of the primary external storage volume with StatFs and passes used and total
 * bytes to the callback on the main thread. doInBackground stores both in fields and then
 * publishes progress values from 0 up to the percentage before finishing. onPostExecute reads the
 * fields afterwards.
 */
package com.ralbelio.cleanmasternew.task;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUsageTask extends AsyncTask<Void, Integer, Boolean> {

    private StorageUsageCallback callback;
    private long totalBytes, usedBytes;

    public interface StorageUsageCallback {
        void onUsageResult(long usedBytes, long totalBytes);
    }

    public StorageUsageTask(StorageUsageCallback callback) {
        this.callback = callback;
    }

    /**
     * Block size times available blocks, for example 4096 × 1,000,000 is about 4.1 GB. Available
     * blocks leave out space reserved for the system, so that reserved space counts as used.
     */
    private long getAvailableBytes() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * Block size times total block count for the same volume.
     */
    private long getTotalBytes() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        totalBytes = getTotalBytes();
        usedBytes = totalBytes - getAvailableBytes();

        // The cast truncates, so 46.8 % becomes 46.
        int percent = (int)((usedBytes / (double) totalBytes) * 100);
        if (percent > 100) {
            percent = percent % 100;
        }

        // Publishes percent + 1 values 2 ms apart, so 46 % takes about 94 ms.
        for (int i = 0; i <= percent; i++) {
            publishProgress(i);

            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // The fields written in doInBackground are visible here because AsyncTask runs
        // onPostExecute after the background work completes.
        super.onPostExecute(aBoolean);

        if (callback != null) {
            callback.onUsageResult(usedBytes, totalBytes);
        }
    }
}
