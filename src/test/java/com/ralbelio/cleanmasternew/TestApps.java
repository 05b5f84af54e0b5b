/*
 * install writes a zip holding only classes.dex to a temporary file and registers, in
 * Robolectric's package manager, a package whose source directories point at it. The package also
 * gets a launcher activity, so code that scans launchable apps and reads their APKs finds the
 * given dex. waitUntil polls a condition while idling the main looper. row lays a list out and
 * returns the direct child that holds a TextView with exactly the given text; hasText searches
 * nested groups for row.
 */
package com.ralbelio.cleanmasternew;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs launchable user apps whose APK holds a given classes.dex, and waits for background work.
 */
public class TestApps {

    /**
     * The standard antivirus test file content, which scanners report as a detection though it
     * does nothing.
     */
    public static final byte[] EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*".getBytes();

    public static File install(String packageName, String label, byte[] dex, String... grantedPermissions) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package name is the temp-file prefix, so File.createTempFile throws
        // IllegalArgumentException for names shorter than three characters.
        File apk = File.createTempFile(packageName, ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(dex);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.requestedPermissions = grantedPermissions;
        // The flags array matches the permissions array in length so each index pairs a permission
        // with GRANTED. With no permissions, both arrays are empty.
        info.requestedPermissionsFlags = new int[grantedPermissions.length];
        Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Both directories point at the temporary APK, so code reading either one finds the dex.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.installPackage(info);
        // The activity is named "<package>.Main" and given a MAIN/LAUNCHER filter so launcher
        // queries list the app.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
        // The temporary file is returned and is not deleted here.
        return apk;
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 50 ms sleep followed by idling the main looper, about ten seconds.
        // The final assertTrue checks once more, so a condition met in the last round still
        // passes.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Lays the list out on a phone-sized screen and gives the row showing the text.
     */
    public static View row(ViewGroup list, String text) {
        // Exact 480 by 1600 measure and layout make lists that add their rows only during layout
        // create them before the search.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Only direct children are returned, and the first one holding the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    public static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            // Matches the whole text exactly, compared as plain characters through toString.
            // Buttons count too, being TextViews.
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
