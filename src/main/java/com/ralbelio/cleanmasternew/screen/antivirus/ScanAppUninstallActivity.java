/*
 * Looks for the Android/data and Android/obb folders named after the removed package on external
 * storage, adds up their size and offers to delete them. If neither folder exists, the screen
 * closes at once. Clean hides the content, spins the fan and deletes both folders on a background
 * thread, then closes; any other click just closes.
 */
package com.ralbelio.cleanmasternew.screen.antivirus;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.receiver.PackageReceiver;
import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;

import java.io.File;

/**
 * After an app is uninstalled: offers to delete what it left in Android/data and Android/obb.
 */
public class ScanAppUninstallActivity extends PermissionActivity {

    View llDeleting;
    View llContent;
    ImageView imFan;
    TextView tvContent;

    private Unbinder unbinder;
    /**
     * Filled in onCreate and read by the delete thread in click.
     */
    private File[] leftovers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_app_uninstall);
        unbinder = ButterKnife.bind(this);
        String packageName = getIntent().getStringExtra(PackageReceiver.EXTRA_PACKAGE);
        File android = new File(Environment.getExternalStorageDirectory(), "Android");
        // The package name becomes the folder name; for com.example this gives
        // Android/data/com.example and Android/obb/com.example.
        leftovers = new File[]{new File(android, "data/" + packageName), new File(android, "obb/" + packageName)};
        long size = 0;
        boolean left = false;
        // The size is summed over both folders, and left becomes true if either one exists.
        for (File file : leftovers) {
            size += AppUtils.sizeOf(file);
            left |= file.exists();
        }
        if (!left) {
            // Nothing was left behind: nothing to show.
            finish();
            return;
        }
        tvContent.setText(getString(R.string.uninstall_leftover, packageName, AppUtils.formatSize(size)));
        llDeleting.setVisibility(View.GONE);
    }

    void click(View view) {
        if (view.getId() != R.id.tv_clean) {
            finish();
            return;
        }
        llContent.setVisibility(View.GONE);
        llDeleting.setVisibility(View.VISIBLE);
        // Turns around the view's own centre, one full turn per second, repeating, with a linear
        // interpolator for a steady speed.
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        imFan.startAnimation(spin);
        // Deletion runs off the main thread so the spinner keeps turning, and finish is posted
        // back to the UI thread once both folders are handled.
        new Thread(() -> {
            for (File file : leftovers) {
                AppUtils.delete(file);
            }
            runOnUiThread(this::finish);
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
