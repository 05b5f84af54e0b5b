/*
 * Shows the lock feature's splash screen. It starts the app-list loading service, starts the lock
 * service when "app_lock_state" is set, and fades the splash image from half to full opacity over
 * 500 ms. When the fade ends, the "is_lock" setting picks the next screen. When it is true, usage
 * access is checked first and may be requested through a dialog before pattern creation. Otherwise
 * the gesture unlock screen opens for this app's own package. Request code 1 returns from the
 * usage-access settings screen and leads either to pattern creation or to finishing.
 */
package com.ralbelio.cleanmasternew.lock.activities.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.dialog.DialogAskPermission;
import com.ralbelio.cleanmasternew.core.base.BaseActivity;
import com.ralbelio.cleanmasternew.core.utils.PermissionUtils;
import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.core.utils.LogUtils;
import com.ralbelio.cleanmasternew.core.utils.WindowUtils;
import com.ralbelio.cleanmasternew.utils.FeatureGate;
import com.ralbelio.cleanmasternew.lock.activities.lock.GestureSelfUnlockLockActivity;
import com.ralbelio.cleanmasternew.lock.activities.pwd.CreatePwdLockActivity;
import com.ralbelio.cleanmasternew.lock.services.LoadAppListService;
import com.ralbelio.cleanmasternew.lock.services.LockService;
import com.ralbelio.cleanmasternew.lock.services.ServiceManager;
import com.ralbelio.cleanmasternew.screen.guildPermission.GuildPermissionActivity;

public class SplashLockActivity extends BaseActivity {

    private ImageView splashImage;
    private ObjectAnimator alphaAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_splash;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initData() {
        ServiceManager.getInstance().with(this).startService(LoadAppListService.class);
        boolean isShowLockScreen = SettingsManager.getInstance().getBoolean("app_lock_state", false);
        if (isShowLockScreen) {
            ServiceManager.getInstance().with(this).startService(LockService.class);
        }
        // Needs splashImage, which initViews assigns, so initViews must run before initData.
        alphaAnimator = ObjectAnimator.ofFloat(splashImage, "alpha", 0.5f, 1f);
        alphaAnimator.setDuration(500);
        // Adding the listener right after start still catches the end, which is delivered once the
        // 500 ms run finishes.
        alphaAnimator.start();
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A missing setting defaults to true, so a fresh install takes the permission and
                // pattern-creation path.
                if (SettingsManager.getInstance().getBoolean("is_lock", true)) {
                    checkPermissionAndProceed();
                } else {
                    Intent intent = new Intent(SplashLockActivity.this, GestureSelfUnlockLockActivity.class);
                    intent.putExtra("lock_package_name", "cleaner.booster.batterysaver");
                    intent.putExtra("lock_from", "lock_from_lock_main_activity");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void checkPermissionAndProceed() {
        // The dialog appears only when access is missing and PermissionUtils says to ask. In every
        // other case the flow goes straight to pattern creation, even without access.
        if (!FeatureGate.hasUsageAccess(this)
                && PermissionUtils.shouldRequestUsageAccess(this)) {

            DialogAskPermission dialog = DialogAskPermission.newInstance(
                    Settings.ACTION_USAGE_ACCESS_SETTINGS,
                    () -> requestUsageAccess()
            );

            dialog.show(getSupportFragmentManager(),
                    DialogAskPermission.class.getName());
        } else {
            startCreatePwd();
        }
    }


    private void requestUsageAccess() {
        // Below Lollipop nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Request code 1 is the code onActivityResult checks. The guide screen starts right
            // after the settings screen.
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1);
            GuildPermissionActivity.start(
                    this,
                    Settings.ACTION_USAGE_ACCESS_SETTINGS
            );
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        WindowUtils.setLightStatusBar(getWindow(), true);
        splashImage = findViewById(R.id.img_splash);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks access itself again instead of relying on resultCode. Without access, the splash
        // screen finishes.
        if (requestCode == 1) {
            if (FeatureGate.hasUsageAccess(SplashLockActivity.this)) {
                startCreatePwd();
            } else {
                LogUtils.log("Permission denied");
                finish();
            }
        }

        // Request code 3 goes straight to pattern creation without checking access.
        if (requestCode == 3) {
            startCreatePwd();
        }
    }

    private void startCreatePwd() {
        startActivity(new Intent(SplashLockActivity.this, CreatePwdLockActivity.class));
        finish();
        // Called after startActivity and finish so the switch uses a fade instead of the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without its listener, a fade cut short opens no next screen.
        alphaAnimator.removeAllListeners();
        // Cancelling after the listeners are removed means onAnimationEnd does not fire during
        // teardown.
        alphaAnimator.cancel();
        alphaAnimator = null;
    }
}
