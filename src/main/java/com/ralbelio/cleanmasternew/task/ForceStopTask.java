/*
 * Works through a filtered list of apps one at a time. For each one it opens the system
 * app-details screen on the UI thread and asks the ForceStopAccessibility service to act on it,
 * with a fixed pause between apps. Before the loop, the service gets the full unfiltered list.
 * After the last app, MainActivity is reopened on the power-saving result screen.
 */
package com.ralbelio.cleanmasternew.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;

import com.ralbelio.cleanmasternew.utils.AppFunction;
import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.model.RunningAppInfo;
import com.ralbelio.cleanmasternew.screen.main.MainActivity;
import com.ralbelio.cleanmasternew.service.ForceStopAccessibility;
import com.ralbelio.cleanmasternew.window.DeepboostWindowmanager;

import java.util.List;

public class ForceStopTask extends AsyncTask<Void, RunningAppInfo, Void> {

    private Context context;
    private List<RunningAppInfo> processes;
    public ForceStopTask(Context context, List<RunningAppInfo> processes){
        this.context = context;
        this.processes = processes;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // Only apps that AppUtils.filterApps keeps get a settings screen, while onPreExecute hands
        // the service the unfiltered list.
        List<RunningAppInfo> list = AppUtils.filterApps(processes);
        for (int i = 0; i < list.size(); i++) {
            publishProgress(list.get(i));
            try {
                // The pause gives each details screen time to be handled before the next one
                // opens. An interrupt shortens only that one pause.
                Thread.sleep(DeepboostWindowmanager.forceStopDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void s) {
        super.onPostExecute(s);
        // Created in onPostExecute, so the Handler binds to the main looper. The 300 ms delay lets
        // the last settings screen settle before MainActivity starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MainActivity.class);
                // NEW_TASK is needed because the context may not be an Activity. CLEAR_TASK
                // replaces whatever task MainActivity is in.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("data open result screen", AppFunction.BoostScreen.POWER_SAVING.id);
                context.startActivity(intent);
            }
        }, 300);
    }

    @Override
    protected void onProgressUpdate(RunningAppInfo... values) {
        super.onProgressUpdate(values);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" URI naming the app.
        Uri uri = Uri.parse("package:" + values[0].getPackageName());
        intent.setData(uri);
        context.startActivity(intent);

        // When the service is not running, the settings screen still opens but nothing acts on it.
        if (ForceStopAccessibility.getInstance() != null) {
            ForceStopAccessibility.getInstance().startForceStop();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This must happen before the first progress update, so the service knows which packages
        // to expect.
        if (ForceStopAccessibility.getInstance() != null) {
            ForceStopAccessibility.getInstance().setPendingApps(processes);
        }
    }
}
