/*
 * Scans running apps and kills the checked ones for the feature passed in: phone boost, CPU cooler
 * or power saving. That feature chooses the toolbar title, the scan view, the done animation and
 * the result screen. RunningAppsScanTask sends each label to the chosen view and then the full
 * list, which fills mApps. updateSelection re-applies the selection rules after every change. The
 * Boost tap hands PhoneBoostCallable to the thread pool, and runBoostTask then either force-stops
 * through the accessibility service or kills background processes, before the done animation.
 */
package com.ralbelio.cleanmasternew.screen.phoneboost;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.model.RunningAppInfo;
import com.ralbelio.cleanmasternew.service.ForceStopAccessibility;
import com.ralbelio.cleanmasternew.task.ForceStopTask;
import com.ralbelio.cleanmasternew.task.ProcessKillTask;
import com.ralbelio.cleanmasternew.task.RunningAppsScanTask;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppFunction;
import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.widget.CpuScanView;
import com.ralbelio.cleanmasternew.widget.PowerScanView;
import com.ralbelio.cleanmasternew.widget.RocketScanView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * Phone boost, CPU cooler and power saving: scans the running apps with the feature's own view,
 * lists them checked, and on Boost kills the checked ones and opens the feature's result.
 */
public class PhoneBoostActivity extends PermissionActivity implements RunningAppsScanTask.ScanListener {

    RocketScanView mRocketScanView;
    CpuScanView mCpuScanView;
    PowerScanView mPowerScanView;
    TextView tvToolbar;
    ImageView imBack;
    TextView tvNumberAppKill;
    RelativeLayout llPhoneBooster;
    RecyclerView rcvAppRunning;
    CheckBox cbSelectAll;
    TextView tvContentHeader;
    TextView tvSelectAll;
    TextView tvBoost;
    ImageView imMenuToolbar;

    private Unbinder mUnbinder;
    private AppFunction.BoostScreen mBoostScreen;
    /**
     * Filled once by onScanFinished. The adapter, the kill and force-stop tasks and the power done
     * view all share this list.
     */
    private final List<RunningAppInfo> mApps = new ArrayList<>();
    private RunningAppAdapter mAdapter;
    private RunningAppsScanTask mScanTask;

    public static void start(Context context, AppFunction.BoostScreen feature) {
        // This key must match the one read in onCreate. The feature enum travels as a
        // Serializable.
        context.startActivity(new Intent(context, PhoneBoostActivity.class).putExtra("data open boost screen", feature));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        mUnbinder = ButterKnife.bind(this);
        mBoostScreen = (AppFunction.BoostScreen) getIntent().getSerializableExtra("data open boost screen");
        tvToolbar.setText(mBoostScreen.title);
        scanView().setVisibility(View.VISIBLE);
        // Runs after a row is toggled: the selection rules are re-applied first, then the list is
        // redrawn.
        mAdapter = new RunningAppAdapter(mApps, () -> {
            updateSelection();
            mAdapter.notifyDataSetChanged();
        });
        rcvAppRunning.setLayoutManager(new LinearLayoutManager(this));
        rcvAppRunning.setAdapter(mAdapter);
        mScanTask = new RunningAppsScanTask(this);
        mScanTask.execute();
    }

    /**
     * Any feature other than PHONE_BOOST or CPU_COOLER gets the power view, here and in
     * onAppScanned and showBoostDone.
     */
    private View scanView() {
        switch (mBoostScreen) {
            case PHONE_BOOST:
                return mRocketScanView;
            case CPU_COOLER:
                return mCpuScanView;
            default:
                return mPowerScanView;
        }
    }

    @Override
    public void onAppScanned(String label) {
        switch (mBoostScreen) {
            case PHONE_BOOST:
                mRocketScanView.onAppScanned(label);
                break;
            case CPU_COOLER:
                mCpuScanView.onAppScanned(label);
                break;
            default:
                mPowerScanView.onAppScanned(label);
        }
    }

    @Override
    public void onScanFinished(List<RunningAppInfo> apps) {
        // Added once; the adapter already holds this same list.
        mApps.addAll(apps);
        scanView().setVisibility(View.GONE);
        llPhoneBooster.setVisibility(View.VISIBLE);
        updateSelection();
        mAdapter.notifyDataSetChanged();
    }

    private void updateSelection() {
        // `stoppable` counts the apps not on the ignore list. When the count from
        // AppUtils.filterApps equals it, select-all is shown checked. For example, 5 apps with 2
        // ignored give stoppable 3, so a count of 3 checks the box.
        int stoppable = 0;
        for (RunningAppInfo app : mApps) {
            // An app on the ignore list (isSystem() false) is never checked, so neither the kill
            // nor the force-stop path stops it.
            app.setChecked(app.isChecked() && app.isSystem());
            stoppable += app.isSystem() ? 1 : 0;
        }
        int checked = AppUtils.filterApps(mApps).size();
        tvNumberAppKill.setText(String.valueOf(checked));
        // The header counts every scanned app, ignored ones included.
        tvContentHeader.setText(getString(R.string.boost_running_apps, mApps.size()));
        cbSelectAll.setChecked(checked == stoppable);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.cb_select_all:
                // Select-all sets every app first; updateSelection then unchecks the ignored ones
                // again.
                for (RunningAppInfo app : mApps) {
                    app.setChecked(cbSelectAll.isChecked());
                }
                updateSelection();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_boost:
                llPhoneBooster.setVisibility(View.GONE);
                // The FutureTask's result and any exception are never read. The list is hidden
                // right away so it cannot be tapped again.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new FutureTask<Object>(new PhoneBoostCallable(this)));
                break;
            case R.id.id_menu_toolbar:
                openIgnoreAppList();
                break;
        }
    }

    /**
     * Runs off the UI thread. Power saving with the accessibility service on force-stops the apps
     * and comes back through MainActivity; otherwise their background processes are killed and
     * the feature's done animation leads to its result.
     */
    public void runBoostTask() {
        // The boost time is recorded before either path runs, so it is saved even if the kill
        // fails.
        AlarmScheduler.setBoostTime(mBoostScreen);
        if (mBoostScreen == AppFunction.BoostScreen.POWER_SAVING && ForceStopAccessibility.getInstance() != null) {
            // The force-stop path is used only while the accessibility service instance exists,
            // and the task is started from the UI thread.
            runOnUiThread(() -> new ForceStopTask(this, mApps).execute());
            return;
        }
        try {
            // get() blocks this worker thread until the kill task ends, so the done animation
            // follows it. An error is only logged, and the done animation still runs.
            new ProcessKillTask(this, mApps).execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        runOnUiThread(this::showBoostDone);
    }

    private void showBoostDone() {
        // All three done animations end in the same step: open the feature's result screen, then
        // close this one.
        Runnable openResult = () -> {
            openResultScreen(mBoostScreen);
            finish();
        };
        switch (mBoostScreen) {
            case PHONE_BOOST:
                mRocketScanView.showDone(openResult);
                break;
            case CPU_COOLER:
                mCpuScanView.showDone(openResult);
                break;
            default:
                // Only the power view also receives the list from AppUtils.filterApps.
                mPowerScanView.showDone(AppUtils.filterApps(mApps), openResult);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a scan still in progress so it does not keep calling back into this activity.
        mScanTask.cancel(true);
        mUnbinder.unbind();
        super.onDestroy();
    }
}
