/*
 * Base screen that gates app features behind Android permissions and then opens the feature's
 * screen. onFeatureSelected picks a feature's flow and hands a Callable to one of the request
 * methods, which stores it in pendingTasks and either runs it at once when the permission is
 * present or shows DialogAskPermission, whose action opens the matching settings page or system
 * prompt. When the user returns, onActivityResult or onRequestPermissionsResult re-checks the
 * permission and runs the queued task. The task classes in this package reach the private start
 * steps through the public run* methods, and some tasks queue a further check, so smart charge
 * passes usage access, then write settings, before SmartChargerActivity opens.
 */
package com.ralbelio.cleanmasternew.screen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.CleanMasterApp;
import com.ralbelio.cleanmasternew.dialog.DialogAskPermission;
import com.ralbelio.cleanmasternew.lock.activities.main.SplashLockActivity;
import com.ralbelio.cleanmasternew.screen.antivirus.AntivirusActivity;
import com.ralbelio.cleanmasternew.screen.appManager.AppManagerActivity;
import com.ralbelio.cleanmasternew.screen.cleanNotification.NotificationCleanActivity;
import com.ralbelio.cleanmasternew.screen.cleanNotification.NotificationCleanGuildActivity;
import com.ralbelio.cleanmasternew.screen.cleanNotification.NotificationCleanSettingActivity;
import com.ralbelio.cleanmasternew.screen.gameboost.GameBoostActivity;
import com.ralbelio.cleanmasternew.screen.guildPermission.GuildPermissionActivity;
import com.ralbelio.cleanmasternew.screen.junkfile.JunkFileActivity;
import com.ralbelio.cleanmasternew.screen.listAppSelect.AppSelectActivity;
import com.ralbelio.cleanmasternew.screen.phoneboost.PhoneBoostActivity;
import com.ralbelio.cleanmasternew.screen.result.ResultAcitvity;
import com.ralbelio.cleanmasternew.screen.smartCharger.SmartChargerActivity;
import com.ralbelio.cleanmasternew.service.NotificationListener;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;
import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.utils.FeatureGate;
import com.welrozo.duplicatefileremover.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PermissionActivity extends AppCompatActivity {
    /**
     * Holds the task to run once the awaited permission is granted; every request method clears it
     * before adding, so through them it holds at most one task, and a later request drops an
     * earlier unfinished one.
     */
    private List<Callable<Void>> pendingTasks = new ArrayList<>();
    /**
     * Both views are looked up in setContentView and stay null if the layout has no such id; a
     * null view skips the related setup.
     */
    private ImageView backButton;
    private View paddingLayout;
    /**
     * Runs after usage access for the boost-type features: when AlarmScheduler.needsBoost returns
     * true for the feature the boost screen opens, otherwise the result screen opens directly with
     * the feature id.
     */
    private Void routeBoostResult(BoostScreen featureType) throws Exception {
        if (AlarmScheduler.needsBoost(featureType)) {
            PhoneBoostActivity.start(this, featureType);
        } else {
            openResultScreen(featureType);
        }
        return null;
    }

    private Void startAntivirusActivity() throws Exception {
        startActivity(new Intent(this, AntivirusActivity.class));
        return null;
    }

    private Void startAppLockActivity() throws Exception {
        startActivity(new Intent(this, SplashLockActivity.class));
        return null;
    }

    /**
     * Second link of the smart charge chain: reached after usage access, it queues
     * SmartChargerTask behind the write-settings check, replacing the queued WriteSettingsTask
     * that is calling it.
     */
    private Void startSmartChargeAfterSettings() throws Exception {
        this.requestWriteSettings(new SmartChargerTask(this));
        return null;
    }

    /**
     * With no listener instance, or one holding no notifications, the settings screen opens; the
     * cleaner screen opens only when the listener has at least one notification.
     */
    private Void openNotificationCleaner() throws Exception {
        if (NotificationListener.getInstance() != null) {
            if (NotificationListener.getInstance().getNotifications().isEmpty()) {
                startActivity(new Intent(this, NotificationCleanSettingActivity.class));
            } else {
                startActivity(new Intent(this, NotificationCleanActivity.class));
            }
        } else {
            startActivity(new Intent(this, NotificationCleanSettingActivity.class));
        }
        return null;
    }

    private Void startJunkFileCleaner() throws Exception {
        JunkFileActivity.start(this);
        return null;
    }

    private Void startSmartCharger() throws Exception {
        startActivity(new Intent(this, SmartChargerActivity.class));
        return null;
    }

    /**
     * Adds a second gate after usage access: JunkFileTask is queued behind the storage check, so
     * junk files need both grants.
     */
    private Void checkStorageThenJunk() throws Exception {
        this.requestStoragePermission(new JunkFileTask(this));
        return null;
    }

    /**
     * A null feature opens the result screen with no extra; otherwise the feature id goes under
     * the key "data open result screen", so any reader must use that exact string.
     */
    public void openResultScreen(BoostScreen featureType) {
        Intent intent = new Intent(this, ResultAcitvity.class);
        if (featureType != null) {
            intent.putExtra("data open result screen", featureType.id);
        }
        startActivity(intent);
    }

    public void openIgnoreAppList() {
        AppSelectActivity.start(this, AppSelectActivity.ListType.IGNORE);
    }

    public void openVirusWhiteList() {
        AppSelectActivity.start(this, AppSelectActivity.ListType.WHILE_LIST_VIRUS);
    }

    /**
     * Unlike the request methods this queues no task, and the accessibility page is opened with
     * startActivity rather than for a result, so nothing runs automatically on return.
     */
    public void showAccessibilityDialog() {
        DialogAskPermission.newInstance(Settings.ACTION_ACCESSIBILITY_SETTINGS, () -> openAccessibilitySettings())
                .show(getSupportFragmentManager(), DialogAskPermission.class.getName());
    }

    /**
     * Adds on top of whatever R.id.layout_fragment holds rather than replacing it, and records the
     * step on the back stack so Back removes it with the reverse animations; a null fragment
     * commits nothing.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left, R.anim.push_out_right);
        if (fragment != null) {
            transaction.addToBackStack(null);
            transaction.add(R.id.layout_fragment, fragment, tag).commit();
        }
    }

    /**
     * Maps each feature to its flow. Flows needing a permission queue a task through a request
     * method; the others start their screen directly. Exceptions from the request methods, which
     * include errors thrown by a task run at once, are swallowed, some of them printed; unlisted
     * features do nothing.
     */
    public void onFeatureSelected(final BoostScreen featureType) {
        switch (featureType) {
            case PHONE_BOOST:
            case CPU_COOLER:
            case POWER_SAVING:
                try {
                    // Example: PHONE_BOOST with usage access already granted calls ResultTask at
                    // once, which reaches routeBoostResult; without access the dialog shows and
                    // the task waits for code 112.
                    requestUsageAccess(new ResultTask(this, featureType));
                } catch (Exception e) {
                }
                break;
            case JUNK_FILES:
                try {
                    requestUsageAccess(new StorageJunkTask(this));
                } catch (Exception e) {
                }
                break;
            case SMART_CHARGE:
                // When the gate already passes the screen opens with no checks; otherwise
                // WriteSettingsTask starts the usage access, then write settings, chain.
                if (!FeatureGate.hasSmartChargePermissions(this)) {
                    try {
                        requestUsageAccess(new WriteSettingsTask(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(this, SmartChargerActivity.class));
                }
                break;
            case DEEP_CLEAN:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case APP_UNINSTALL:
                startActivity(new Intent(this, AppManagerActivity.class));
                break;
            case GAME_BOOSTER:
            case GAME_BOOSTER_MAIN:
                startActivity(new Intent(this, GameBoostActivity.class));
                break;
            case NOTIFICATION_MANAGER:
                // When the guide should be shown, the guide screen opens and no permission is
                // requested here.
                if (AlarmScheduler.shouldShowGuide(featureType)) {
                    startActivity(new Intent(this, NotificationCleanGuildActivity.class));
                } else {
                    try {
                        requestNotificationAccess(new NotificationAccessTask(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case APP_LOCK:
            case APP_LOCK_tools:
                try {
                    requestUsageAccess(new AppLockTask(this));
                } catch (Exception e) {
                }
                break;
            case ANTIVIRUS:
                try {
                    requestStoragePermission(new AntivirusTask(this));
                } catch (Exception e) {
                    //ignore
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queues the task, then on Lollipop and later shows the usage access dialog if access is
     * missing and returns without running it; on older versions or with access it runs at once, so
     * any exception the task throws reaches the caller. Code 112 resumes it.
     */
    public void requestUsageAccess(Callable<Void> task) throws Exception {
        pendingTasks.clear();
        pendingTasks.add(task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!FeatureGate.hasUsageAccess(this)) {
                DialogAskPermission.newInstance(Settings.ACTION_USAGE_ACCESS_SETTINGS, () -> openUsageAccessSettings())
                        .show(getSupportFragmentManager(), DialogAskPermission.class.getName());
                return;
            }
        }
        task.call();
    }

    /**
     * On Marshmallow and later both READ and WRITE external storage must be granted; if either is
     * missing the dialog's action asks for both with code 111 and the task waits. Below
     * Marshmallow runtime grants do not exist, so the task runs at once.
     */
    public void requestStoragePermission(Callable<Void> task) throws Exception {
        pendingTasks.clear();
        pendingTasks.add(task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (read != PackageManager.PERMISSION_GRANTED || write != PackageManager.PERMISSION_GRANTED) {
                DialogAskPermission.newInstance(Manifest.permission.READ_EXTERNAL_STORAGE, () -> requestStoragePermissions())
                        .show(getSupportFragmentManager(), DialogAskPermission.class.getName());
                return;
            }
        }
        task.call();
    }

    /**
     * Below Marshmallow, or when the app may already write system settings, the task runs at once;
     * otherwise it waits for code 115.
     */
    public void requestWriteSettings(Callable<Void> task) throws Exception {
        pendingTasks.clear();
        pendingTasks.add(task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            DialogAskPermission.newInstance(Settings.ACTION_MANAGE_WRITE_SETTINGS, () -> openWriteSettings())
                    .show(getSupportFragmentManager(), DialogAskPermission.class.getName());
            return;
        }
        task.call();
    }

    /**
     * Checks notification listener access only from Lollipop MR1 on; older versions run the task
     * immediately. Code 114 resumes it.
     */
    public void requestNotificationAccess(Callable<Void> task) throws Exception {
        pendingTasks.clear();
        pendingTasks.add(task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!FeatureGate.isNotificationListenerEnabled(this)) {
                DialogAskPermission.newInstance(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, () -> openNotificationListenerSettings())
                        .show(getSupportFragmentManager(), DialogAskPermission.class.getName());
                return;
            }
        }
        task.call();
    }

    /**
     * Overlay access is checked on Marshmallow and later only; when it is missing the task waits
     * for code 113.
     */
    public void requestOverlayPermission(Callable<Void> task) throws Exception {
        pendingTasks.clear();
        pendingTasks.add(task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            DialogAskPermission.newInstance(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, () -> openOverlaySettings())
                    .show(getSupportFragmentManager(), DialogAskPermission.class.getName());
            return;
        }
        task.call();
    }

    private void openAccessibilitySettings() {
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        GuildPermissionActivity.start(this, Settings.ACTION_ACCESSIBILITY_SETTINGS);
    }

    private void setupBackButton() {
        if (backButton != null) {
            backButton.setOnClickListener(view -> onBackClicked(view));
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void openNotificationListenerSettings() {
        // Code 114 routes the return to onActivityResult; the guide activity is launched right
        // after the settings intent, the same order every settings helper here uses.
        startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 114);
        GuildPermissionActivity.start(this, Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
    }

    /**
     * Asks for both storage permissions in one prompt with code 111; the answer arrives in
     * onRequestPermissionsResult, which checks only the first entry, READ.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 111);
    }

    private void openWriteSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package URI points the write-settings page at this app; the usage access and
        // notification listener pages are opened without one.
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        startActivityForResult(intent, 115);
        GuildPermissionActivity.start(this, Settings.ACTION_MANAGE_WRITE_SETTINGS);
    }

    private void openUsageAccessSettings() {
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 112);
        GuildPermissionActivity.start(this, Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }

    private void openOverlaySettings() {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 113);
        GuildPermissionActivity.start(this, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
    }

    /**
     * resultCode is not consulted: each case re-checks its permission itself, so returning without
     * granting leaves the task queued and unrun. runPendingTasks does not clear the list here, so
     * the task stays until the next request method replaces it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 114:
                if (FeatureGate.isNotificationListenerEnabled(this)) {
                    runPendingTasks();
                }
                break;
            case 115:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        runPendingTasks();
                    }
                }
                break;
            case 112:
                if (FeatureGate.hasUsageAccess(this)) {
                    runPendingTasks();
                }
                break;
            case 113:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)) {
                        runPendingTasks();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the application's activity list, paired with the removal in onDestroy.
        CleanMasterApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CleanMasterApp.getInstance().removeActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands a fragment's own request back to that fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Accepts 111 and 118 alike, checks only grantResults[0], and treats an empty array, which
        // Android returns when the request is interrupted, as a refusal. Clearing afterwards makes
        // the queued tasks run once.
        if ((requestCode == 111 || requestCode == 118) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            for (Callable<Void> task : pendingTasks) {
                try {
                    task.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pendingTasks.clear();
        }
    }

    /**
     * super.finish() calls the inherited implementation directly, so any finish override in a
     * subclass is skipped.
     */
    public final void finishActivity() {
        super.finish();
    }

    /**
     * Each task runs in order and a failing one is only printed, so later tasks still run; the
     * list is left as is.
     */
    public void runPendingTasks() {
        for (Callable<Void> task : pendingTasks) {
            try {
                task.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each run* method is a public entry for the task classes: it calls one private step and
     * rethrows any exception through sneakyThrow, unwrapped and unchecked, so it still reaches
     * whoever called task.call().
     */
    public Void runStorageJunkTask() {
        try {
            checkStorageThenJunk();
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The feature stored in ResultTask passes unchanged to routeBoostResult.
     */
    public Void runResultTask(BoostScreen featureType) {
        try {
            routeBoostResult(featureType);
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public Void runAntivirusTask() {
        try {
            startAntivirusActivity();
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public Void runAppLockTask() {
        try {
            startAppLockActivity();
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called by WriteSettingsTask after usage access; it opens no screen itself but queues the
     * next check.
     */
    public Void runWriteSettingsTask() {
        try {
            startSmartChargeAfterSettings();
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public Void runNotificationTask() {
        try {
            openNotificationCleaner();
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public Void runJunkFileTask() {
        try {
            startJunkFileCleaner();
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public Void runSmartChargerTask() {
        try {
            startSmartCharger();
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is; the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Every subclass that sets its layout by resource id gets the status bar padding and back
     * button wiring here; setting the layout any other way skips both.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        backButton = findViewById(R.id.im_back_toolbar);
        paddingLayout = findViewById(R.id.layout_padding);
        if (paddingLayout != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A non-positive height leaves the existing padding; otherwise the top padding
                // becomes the status bar height and left, right and bottom become 0.
                if (AppUtils.getStatusBarHeight(this) > 0) {
                    paddingLayout.setPadding(0,
                            AppUtils.getStatusBarHeight(this),
                            0, 0);
                }
            }
            // Status bar setup runs whenever the layout has the padding view, on any Android
            // version.
            AppUtils.setupStatusBar(this);
        }
        setupBackButton();
    }
}
