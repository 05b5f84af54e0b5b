/*
 * Reads the battery charge percentage or temperature from the sticky battery-changed broadcast.
 * The two static readers can be called directly, or the task runs one of them off the main thread,
 * picked by the metric string, and hands the value to the listener on the UI thread. Every failure
 * path returns a fixed default instead of throwing, so callers always get a number.
 */
package com.ralbelio.cleanmasternew.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.ralbelio.cleanmasternew.utils.AppUtils;

public class BatteryReadTask extends AsyncTask<Void, Integer, Integer> {

    private Context context;
    private BatteryListener listener;
    private String metric;

    public BatteryReadTask(Context context, String metric, BatteryListener listener){
        this.context = context;
        this.listener = listener;
        this.metric = metric;
    }

    public static int readBatteryLevel(Context context){
        try {
            // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
            // without registering anything. If that intent is null, the next call throws and the
            // catch falls through to the default.
            Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int rawLevel = batteryIntent.getIntExtra("level", -1);
            int scale = batteryIntent.getIntExtra("scale", -1);
            if (rawLevel != -1 && scale != -1) {
                // Scales the raw level to a percentage; for example, level 45 on scale 50 gives
                // 90. The int cast truncates any fraction.
                return (int) ((float) rawLevel / (float) scale * 100.0f);
            }
        } catch (Exception ignored){
        }
        // Default used when either extra is missing or the lookup failed.
        return 50;
    }

    public static int readBatteryTemperature(Context context){
        try {
            Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int temperature = batteryIntent.getIntExtra("temperature", -1);
            if (temperature != -1){
                // The raw extra is in tenths of a degree Celsius, and AppUtils.convertTemperature
                // does the conversion.
                return AppUtils.convertTemperature(temperature);
            }
        }catch (Exception ignored){
        }
        return 20;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // Only "level" and "temperature" are recognised, and any other metric yields 0. A null
        // metric throws here.
        if (metric.equals("level")){
            return readBatteryLevel(context);
        } else if (metric.equals("temperature")){
            return readBatteryTemperature(context);
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        if (listener != null){
            listener.onValue(integer);
        }
    }

    public interface BatteryListener{
        void onValue(int value);
    }
}
