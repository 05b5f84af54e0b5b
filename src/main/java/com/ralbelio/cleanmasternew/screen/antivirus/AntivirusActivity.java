/*
 * Runs an app scan through AppListTask and forwards its progress to the scan view. On completion
 * it keeps the threat and dangerous lists, which drive the counts, the colours and the buttons.
 * The click handlers read these lists: Check cycles an app-info dialog through the apps, Skip
 * drops the dangerous list, and Resolve all starts an uninstall for each threat before opening the
 * result screen. unbinder also serves as a liveness flag: onDestroy nulls it, so scan callbacks
 * that arrive late do nothing.
 */
package com.ralbelio.cleanmasternew.screen.antivirus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.dialog.DialogAppInfor;
import com.ralbelio.cleanmasternew.model.RunningAppInfo;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.task.AppListTask;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;
import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.widget.AntivirusScanView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scans the launchable user apps for threats and dangerous permissions, then shows both counts.
 * Resolve all asks to uninstall each threat.
 */
public class AntivirusActivity extends PermissionActivity implements AppListTask.AppListCallback {

    /**
     * Pause after each app, so the scan can be followed.
     */
    private static final long SCAN_DELAY = 100;

    /**
     * Bound by ButterKnife in onCreate and invalid after unbind in onDestroy.
     */
    ImageView imBackToolbar;
    TextView tvToolbar;
    AntivirusScanView mAntivirusScanView;
    TextView tvVirusNumber;
    TextView tvDangerousNumber;
    View llBackground;
    TextView tvTotalIssues;
    View llVirus;
    View llDangerous;
    ImageView imMenuToolbar;
    FrameLayout adPlaceholder;

    private Unbinder unbinder;
    /**
     * Both lists start empty, so a Check click before the scan finishes shows nothing.
     */
    private List<RunningAppInfo> virusList = new ArrayList<>();
    private List<RunningAppInfo> dangerousList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus);
        unbinder = ButterKnife.bind(this);
        tvToolbar.setText(R.string.antivirus);
        mAntivirusScanView.startScan();
        // Pauses SCAN_DELAY after each app, and this activity receives both callbacks.
        new AppListTask(this, SCAN_DELAY, this).execute();
    }

    @Override
    public void onScanProgress(String currentPackage, String label, String totalItem, String percentage) {
        if (unbinder != null) {
            // The percentage arrives as a string; parseInt throws NumberFormatException unless it
            // is a plain integer.
            mAntivirusScanView.setProgress(currentPackage, Integer.parseInt(percentage));
        }
    }

    @Override
    public void onScanComplete(List<RunningAppInfo> dangerousApps, List<RunningAppInfo> threatApps) {
        if (unbinder == null) {
            return;
        }
        virusList = threatApps;
        dangerousList = dangerousApps;
        // One line per threat, built from threat_in_app with the summary and label. Two threats
        // give two lines joined by "\n".
        List<String> threats = new ArrayList<>();
        for (RunningAppInfo app : virusList) {
            threats.add(getString(R.string.threat_in_app, app.getSummary(), app.getLabel()));
        }
        mAntivirusScanView.showResult(threats.isEmpty() ? getString(R.string.no_threat) : TextUtils.join("\n", threats),
                !virusList.isEmpty(), !dangerousList.isEmpty());
        tvVirusNumber.setText(String.valueOf(virusList.size()));
        tvDangerousNumber.setText(String.valueOf(dangerousList.size()));
        // Only threats change the background; dangerous permissions alone keep the primary colour.
        llBackground.setBackgroundResource(virusList.isEmpty() ? R.color.colorPrimary : R.color.threat);
        showTotalIssues();
    }

    private void showTotalIssues() {
        // For example, 2 threats and 3 dangerous apps show 5. After Skip, only the threats count.
        tvTotalIssues.setText(getString(R.string.total_issues, virusList.size() + dangerousList.size()));
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.id_menu_toolbar:
                openVirusWhiteList();
                break;
            case R.id.tv_check_virus:
                showAppInfo(virusList);
                break;
            case R.id.tv_check_dangerous:
                showAppInfo(dangerousList);
                break;
            case R.id.tv_skip_dangerous:
                // Assigns a new empty list instead of clearing, which leaves the list the scan
                // passed in untouched.
                dangerousList = new ArrayList<>();
                llDangerous.setVisibility(View.GONE);
                showTotalIssues();
                break;
            case R.id.tv_resolve_all:
                for (RunningAppInfo app : virusList) {
                    // Starts one uninstall request per threat back to back, and opens the result
                    // screen without waiting for any of them.
                    AppUtils.uninstallApp(this, app.getPackageName());
                }
                openResultScreen(BoostScreen.ANTIVIRUS);
                finish();
                break;
            default:
                break;
        }
    }

    private void showAppInfo(List<RunningAppInfo> apps) {
        if (!apps.isEmpty()) {
            // Shows the first app, then rotates the list left: [A, B, C] becomes [B, C, A].
            DialogAppInfor.newInstance(apps.get(0).getPackageName()).show(getSupportFragmentManager(), DialogAppInfor.class.getName());
            // The next Check shows the next app.
            Collections.rotate(apps, -1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting unbinder to null here is what the scan callbacks test before touching views.
        unbinder.unbind();
        unbinder = null;
    }
}
