/*
 * Runs the antivirus scan screen against apps installed through TestApps and checks its counts and
 * actions. scan builds the activity and waits until the total issues text is filled, which marks
 * the scan as done. The same intent can be scanned again to see the effect of earlier actions. One
 * test follows an infected app through resolve-all to an uninstall request, then out of the
 * results via the white list. The others check that apps with a dangerous permission are shown one
 * at a time and can be skipped.
 */
package com.ralbelio.cleanmasternew.screen.antivirus;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.ralbelio.cleanmasternew.TestApps;
import com.ralbelio.cleanmasternew.dialog.DialogAppInfor;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.screen.listAppSelect.AppSelectActivity;
import com.ralbelio.cleanmasternew.screen.result.ResultAcitvity;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cleaner.booster.batterysaver.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntivirusActivityTest {

    private static AntivirusActivity scan(Intent intent) throws Exception {
        AntivirusActivity activity = Robolectric.buildActivity(AntivirusActivity.class, intent).setup().get();
        TestApps.waitUntil(() -> activity.tvTotalIssues.length() > 0);
        return activity;
    }

    @Test
    public void scanReportsThreatResolvesItAndWhiteListDropsIt() throws Exception {
        // Bad App carries the signed content, and Good App carries clean bytes plus READ_CONTACTS.
        // This gives one virus and one dangerous app.
        TestApps.install("com.bad", "Bad App", TestApps.EICAR);
        TestApps.install("com.good", "Good App", "clean".getBytes(), Manifest.permission.READ_CONTACTS);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionActivity host = Robolectric.setupActivity(PermissionActivity.class);
        host.onFeatureSelected(BoostScreen.ANTIVIRUS);
        Intent open = shadowOf(host).getNextStartedActivity();

        AntivirusActivity activity = scan(open);
        assertEquals("1", activity.tvVirusNumber.getText().toString());
        assertEquals("1", activity.tvDangerousNumber.getText().toString());
        assertEquals("EICAR-Test-File in Bad App", ((TextView) activity.findViewById(R.id.tv_appname)).getText().toString());
        // Resolve all starts the result screen, then a single delete request for the infected
        // package. Nothing else is started.
        activity.findViewById(R.id.tv_resolve_all).performClick();
        assertEquals(ResultAcitvity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.bad", uninstall.getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The toolbar menu opens the white list. Checking Bad App and pressing the toolbar again
        // keeps it out of the next scan's virus count.
        AntivirusActivity again = scan(open);
        again.findViewById(R.id.id_menu_toolbar).performClick();
        AppSelectActivity whiteList = Robolectric.buildActivity(AppSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView apps = whiteList.findViewById(R.id.rcv_app);
        TestApps.waitUntil(() -> apps.getAdapter() != null);
        TestApps.row(apps, "Bad App").performClick();
        whiteList.findViewById(R.id.id_menu_toolbar).performClick();
        assertEquals("0", scan(open).tvVirusNumber.getText().toString());
    }

    @Test
    public void checkShowsEachDangerousAppInTurn() throws Exception {
        TestApps.install("com.cam", "Camera App", "clean".getBytes(), Manifest.permission.CAMERA);
        TestApps.install("com.photo", "Photo App", "clean".getBytes(), Manifest.permission.CAMERA);
        // A null intent still starts a scan.
        AntivirusActivity activity = scan(null);
        List<String> shown = new ArrayList<>();
        // Each click on check opens a DialogAppInfor, found by its class-name tag, showing one
        // app. Dismissing it before the next click lets the next app be shown, and both apps
        // appear in the asserted order.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.tv_check_dangerous).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DialogAppInfor.class.getName());
            shown.add(((TextView) dialog.getDialog().findViewById(R.id.tv_appname)).getText().toString());
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Camera App", "Photo App"), shown);
    }

    @Test
    public void skipDropsDangerousAppsFromTheIssues() throws Exception {
        TestApps.install("com.good", "Good App", "clean".getBytes(), Manifest.permission.CAMERA);
        AntivirusActivity activity = scan(null);
        // A clean app holding CAMERA is one issue. Skip removes dangerous apps from the total.
        assertEquals("1 issues found", activity.tvTotalIssues.getText().toString());
        activity.findViewById(R.id.tv_skip_dangerous).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 issues found", activity.tvTotalIssues.getText().toString());
    }
}
