/*
 * Shows the icon and label of a locked app and checks a drawn pattern against LockStorage. A
 * correct pattern either opens MainLockActivity or tells LockService, through an ACTION_UNLOCKED
 * start command, which package was just unlocked, and then this screen finishes. A wrong pattern
 * shows the error tip and clears the drawing half a second later. onNewIntent reuses the same
 * screen for another package by re-reading the extras.
 */
package com.ralbelio.cleanmasternew.lock.activities.lock;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.core.base.BaseActivity;
import com.ralbelio.cleanmasternew.core.utils.LockStorage;
import com.ralbelio.cleanmasternew.lock.activities.main.MainLockActivity;
import com.ralbelio.cleanmasternew.lock.services.LockService;
import com.ralbelio.cleanmasternew.lock.widget.LockPatternController;
import com.ralbelio.cleanmasternew.lock.widget.LockPatternView;

import java.util.List;

/**
 * Asks for the pattern before the app named by "lock_package_name" can be used. The right
 * pattern lets that app through, or opens the app list when App Lock itself was asked for
 * ("lock_from_lock_main_activity"); Back then leaves for the home screen, or back.
 */
public class GestureUnlockLockActivity extends BaseActivity {
    /**
     * Compared with the "lock_from" extra. It decides both where a correct pattern leads and what
     * Back does.
     */
    protected static final String FROM_LOCK_MAIN = "lock_from_lock_main_activity";
    private ImageView iconView;
    private TextView nameView;
    private TextView tipView;
    private LockPatternView patternView;
    private LockStorage lockStorage;
    private String packageName;
    private String lockFrom;

    /**
     * Kept as a single instance so that a new wrong attempt can cancel a clear that is still
     * pending before posting it again.
     */
    private final Runnable clearPatternTask = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_unlock;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        iconView = findViewById(R.id.unlock_icon);
        nameView = findViewById(R.id.unlock_name);
        tipView = findViewById(R.id.unlock_tip);
        patternView = findViewById(R.id.unlock_pattern_view);
    }

    @Override
    protected void initData() {
        lockStorage = new LockStorage(this);
        showLockedApp();
    }

    private void showLockedApp() {
        // Both extras are read again on every new intent, so the fields always describe the
        // current request.
        packageName = getIntent().getStringExtra("lock_package_name");
        lockFrom = getIntent().getStringExtra("lock_from");
        tipView.setText(R.string.lock_unlock_tip);
        PackageManager packageManager = getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            iconView.setImageDrawable(info.loadIcon(packageManager));
            nameView.setText(info.loadLabel(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            nameView.setText(packageName);
        }
    }

    @Override
    protected void bindListeners() {
        LockPatternController controller = new LockPatternController(patternView);
        controller.setListener(new LockPatternController.PatternListener() {
            @Override
            public void onPatternEntered(List<LockPatternView.PatternCell> pattern) {
                if (lockStorage.checkPattern(pattern)) {
                    onUnlocked();
                } else {
                    tipView.setText(R.string.lock_unlock_wrong);
                    patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Removing the pending task first means repeated wrong attempts within 500 ms
                    // restart the delay instead of queueing several clears.
                    patternView.removeCallbacks(clearPatternTask);
                    patternView.postDelayed(clearPatternTask, 500);
                }
            }
        });
        patternView.setOnPatternListener(controller);
        patternView.setTactileFeedbackEnabled(true);
    }

    private void onUnlocked() {
        // From App Lock's own entry the app list opens. Otherwise the service is told the package,
        // so that app can come back to the front within the auto-lock time without being locked
        // again.
        if (FROM_LOCK_MAIN.equals(lockFrom)) {
            startActivity(new Intent(this, MainLockActivity.class));
        } else {
            startService(new Intent(this, LockService.class).setAction(LockService.ACTION_UNLOCKED)
                    .putExtra("lock_package_name", packageName));
        }
        // Finishing in both cases keeps this screen from staying behind the unlocked app.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent, and showLockedApp
        // would show the old package.
        setIntent(intent);
        // Clears any half-drawn or wrong pattern left over from the previous package.
        patternView.clearPattern();
        showLockedApp();
    }

    @Override
    public void onBackPressed() {
        // Inside App Lock, Back behaves normally. Over a locked app it goes to the home screen and
        // finishes, so Back doesn't uncover the locked app beneath.
        if (FROM_LOCK_MAIN.equals(lockFrom)) {
            super.onBackPressed();
        } else {
            // NEW_TASK lets the home screen open in its own task rather than on top of this one.
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        }
    }
}
