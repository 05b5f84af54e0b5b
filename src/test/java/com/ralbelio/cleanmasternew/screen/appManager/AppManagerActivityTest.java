/*
 * Checks the app manager end to end. A fake user app with a 3000-byte package and one requested
 * permission is installed, and the manager is opened through the same feature-selection path the
 * home screen uses. Its grouped list is read once the adapter arrives. The row must show the size
 * formatted from the package file's length, and its uninstall button must fire a delete intent for
 * that package. Tapping the row must open the info dialog with the version and the permission
 * list.
 */
package com.ralbelio.cleanmasternew.screen.appManager;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelio.cleanmasternew.TestApps;
import com.ralbelio.cleanmasternew.dialog.DialogAppInfor;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;
import com.ralbelio.cleanmasternew.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cleaner.booster.batterysaver.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    @Test
    public void listsUserAppsWithSizeUninstallsAndShowsDetails() throws Exception {
        File apk = TestApps.install("com.good", "Good App", new byte[3000], Manifest.permission.READ_CONTACTS);
        Application app = RuntimeEnvironment.getApplication();
        PermissionActivity host = Robolectric.setupActivity(PermissionActivity.class);
        host.onFeatureSelected(BoostScreen.APP_UNINSTALL);
        // The intent that PermissionActivity started is captured from the application shadow and
        // then used to build the manager activity.
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ExpandableListView list = activity.findViewById(R.id.lv_app_manager);
        // The adapter is only set after the app list has loaded, so rows can't be found before
        // this wait ends.
        TestApps.waitUntil(() -> list.getExpandableListAdapter() != null);

        View row = TestApps.row(list, "Good App");
        // The expected text comes from AppUtils.formatSize applied to the real file length, so the
        // check holds however that method rounds.
        assertTrue(TestApps.hasText(row, AppUtils.formatSize(apk.length())));
        row.findViewById(R.id.btnUninstall).performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.good", uninstall.getDataString());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The info dialog is a DialogFragment tagged with its class name. Idling the looper first
        // lets the fragment transaction commit, so the lookup does not return null.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DialogAppInfor.class.getName())).getDialog();
        assertEquals("Version 2.1", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        // The single permission counted is the READ_CONTACTS passed to TestApps.install.
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.rcv_permission)).getAdapter().getItemCount());
    }
}
