/*
 * Shows the package named in the launching intent and plays a scanning animation while AppListTask
 * checks only that package. It then swaps in a verdict panel. The verdict is kept in virus, which
 * click reads to choose between uninstalling and launching the app; every click ends the screen.
 * unbinder is nulled on destroy, so a scan that finishes late changes nothing.
 */
package com.ralbelio.cleanmasternew.screen.antivirus;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;
import com.ralbelio.cleanmasternew.model.RunningAppInfo;
import com.ralbelio.cleanmasternew.receiver.PackageReceiver;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.task.AppListTask;
import com.ralbelio.cleanmasternew.utils.AppUtils;

import java.util.List;

/**
 * Scans a newly installed app and gives the verdict: a threat is named and can be uninstalled, a
 * clean app can be opened.
 */
public class ScanAppInstallActivity extends PermissionActivity implements AppListTask.AppListCallback {

    /**
     * The pause the single-package scan is given, longer than the full antivirus scan's 100 ms.
     */
    private static final long SCAN_DELAY = 500;

    LottieAnimationView avScanView;
    ImageView imIconApp;
    ImageView imIconApp2;
    View llContent;
    View llScan;
    TextView tvAppName;
    TextView tvPkgName;
    TextView tvContent;
    TextView tvVirusName;
    TextView tvUseNow;

    private Unbinder unbinder;
    private String packageName;
    private boolean virus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_app_install);
        unbinder = ButterKnife.bind(this);
        // Set by PackageReceiver when the install broadcast arrives.
        packageName = getIntent().getStringExtra(PackageReceiver.EXTRA_PACKAGE);
        PackageManager packageManager = getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            imIconApp.setImageDrawable(info.loadIcon(packageManager));
            imIconApp2.setImageDrawable(info.loadIcon(packageManager));
            tvAppName.setText(info.loadLabel(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            tvAppName.setText(packageName);
        }
        tvPkgName.setText(packageName);
        // The verdict stays hidden until onScanComplete.
        llContent.setVisibility(View.GONE);
        avScanView.playAnimation();
        new AppListTask(this, packageName, SCAN_DELAY, this).execute();
    }

    /**
     * Left empty: only the final verdict is shown, not progress.
     */
    @Override
    public void onScanProgress(String currentPackage, String label, String totalItem, String percentage) {
    }

    @Override
    public void onScanComplete(List<RunningAppInfo> dangerousApps, List<RunningAppInfo> threatApps) {
        if (unbinder == null) {
            return;
        }
        avScanView.cancelAnimation();
        llScan.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        // Any threat entry counts as a virus, and only the first threat's summary is named.
        virus = !threatApps.isEmpty();
        tvContent.setText(virus ? R.string.install_scan_threat : R.string.install_scan_safe);
        tvVirusName.setText(virus ? threatApps.get(0).getSummary() : "");
        tvVirusName.setVisibility(virus ? View.VISIBLE : View.GONE);
        tvUseNow.setText(virus ? R.string.scan_uninstall : R.string.scan_open_app);
    }

    void click(View view) {
        if (view.getId() == R.id.use_now) {
            if (virus) {
                AppUtils.uninstallApp(this, packageName);
            } else {
                // With no launch intent the app is not opened, and the screen still finishes
                // below.
                Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
                if (launch != null) {
                    startActivity(launch);
                }
            }
        }
        // Every click closes the screen, whether or not it was use_now.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        unbinder = null;
    }
}
