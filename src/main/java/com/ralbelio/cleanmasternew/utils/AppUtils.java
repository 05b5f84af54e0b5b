/*
 * Groups small stateless helpers used across screens and tasks. They cover which apps can be
 * scanned or boosted, recursive file size and delete, reminder timing, memory and battery units,
 * status-bar layout and the system uninstall screen. Ignore-list and remind-time values are read
 * from AlarmScheduler, so it must already be initialised.
 */
package com.ralbelio.cleanmasternew.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralbelio.cleanmasternew.CleanMasterApp;
import com.ralbelio.cleanmasternew.model.RunningAppInfo;
import com.welrozo.duplicatefileremover.utils.FileSizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Helpers shared by the screens and tasks.
 */
public class AppUtils {

    /**
     * User apps can be scanned and boosted; system apps and excluded packages can't.
     */
    public static boolean isScannableApp(ApplicationInfo info) {
        // FLAG_SYSTEM is one bit of flags, so the masked value is zero only for apps that aren't
        // system apps.
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !AppFunction.excludedPackages.contains(info.packageName);
    }

    /**
     * Whether the user put the package on the ignore list (never boosted).
     */
    public static boolean isIgnoredPackage(Context context, String packageName) {
        return AlarmScheduler.getIgnoredPackages().contains(packageName);
    }

    /**
     * The apps the user left checked.
     */
    public static List<RunningAppInfo> filterApps(List<RunningAppInfo> apps) {
        List<RunningAppInfo> checked = new ArrayList<>();
        for (RunningAppInfo app : apps) {
            // Both conditions must hold; a checked app that is no longer installed is dropped.
            if (app.isChecked() && app.isInstalled()) {
                checked.add(app);
            }
        }
        return checked;
    }

    /**
     * The battery broadcast gives tenths of a degree Celsius.
     */
    public static int convertTemperature(int tenths) {
        // Integer division truncates toward zero: 367 gives 36, and -15 gives -1.
        return tenths / 10;
    }

    /**
     * Time until the next junk reminder, at the time of day chosen in settings: today if that time
     * is still ahead and today is allowed, else tomorrow.
     */
    public static long getJunkAlarmDelay(boolean today) {
        // Example with the default 20:00 (1200 minutes) and today allowed: at 18:30 the delay is
        // 1.5 hours, 5,400,000 ms. At 21:00, or at exactly 20:00:00.000 since after is strict, it
        // moves to tomorrow and gives 23 hours.
        int minutes = AlarmScheduler.getJunkRemindTime();
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, minutes / 60);
        next.set(Calendar.MINUTE, minutes % 60);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!today || !next.after(now)) {
            // Adding a day keeps the time of day, so across a clock change the delay can be an
            // hour longer or shorter than the plain difference.
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next.getTimeInMillis() - now.getTimeInMillis();
    }

    /**
     * Total RAM in bytes.
     */
    public static long getTotalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) CleanMasterApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * A file's length, or everything under a folder.
     */
    public static long sizeOf(File file) {
        // listFiles gives null for a plain file and for an unreadable or missing folder. Those
        // count as their length, and a missing path counts as 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Deletes a file, or a folder with everything under it.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a folder that isn't empty.
                // Failures aren't reported.
                delete(child);
            }
        }
        file.delete();
    }

    public static String formatSize(long bytes) {
        return FileSizeUtils.format(bytes);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource doesn't exist, so the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Draws the screen under a transparent status bar; the screen's padding view makes room.
     */
    public static void setupStatusBar(Activity activity) {
        // Before Lollipop the status bar can't be made transparent this way, and the window is
        // left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets content draw under the status bar; LAYOUT_STABLE keeps the
            // insets from changing when system bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Asks the system to uninstall the package.
     */
    public static void uninstallApp(Context context, String packageName) {
        // ACTION_DELETE with a package: URI opens the system's uninstall screen; the user still
        // has to confirm.
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }
}
