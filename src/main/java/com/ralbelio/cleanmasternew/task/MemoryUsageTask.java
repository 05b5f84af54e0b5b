/*
 * Measures RAM use in the background and passes used and total bytes to the callback on the main
 * thread. doInBackground stores both in fields and then publishes progress values from 0 up to the
 * percentage, 2 ms apart. onPostExecute reads the fields afterwards, so the callback arrives after
 * that delay.
 */
package com.ralbelio.cleanmasternew.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.ralbelio.cleanmasternew.CleanMasterApp;
import com.ralbelio.cleanmasternew.utils.AppUtils;

public class MemoryUsageTask extends AsyncTask<Void, Integer, Boolean> {

    private MemoryUsageCallback callback;
    private long totalMemory, usedMemory;

    public interface MemoryUsageCallback {
        void onMemoryResult(long usedMem, long totalMem);
    }

    public MemoryUsageTask(MemoryUsageCallback callback) {
        this.callback = callback;
    }

    /**
     * Free memory as reported by ActivityManager. If the service is unavailable, MemoryInfo stays
     * unfilled and availMem is 0, which makes used memory equal to total.
     */
    private long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null != activityManager)
            activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        totalMemory = AppUtils.getTotalMemory();
        // Uses the application instance rather than a context passed in.
        usedMemory = totalMemory - getAvailableMemory(CleanMasterApp.getInstance());

        // Example: 3 GB used of 4 GB gives 75, so 76 values (0 through 75) are published, taking
        // about 152 ms.
        int percent = (int) (((double)usedMemory / (double)totalMemory) * 100);
        if (percent > 100) {
            percent = percent % 100;
        }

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
        super.onPostExecute(aBoolean);

        if (callback != null) {
            callback.onMemoryResult(usedMemory, totalMemory);
        }
    }
}
