/*
 * Exercises MainActivity end to end under Robolectric: the memory readout, feature list and tab
 * navigation, and the usage-access dialog that gates a feature. It also covers the dialog
 * surviving recreation, page tasks that run once a permission is granted, consent carried into the
 * opt-in screen after an update, a switch that persists across instances, and the intent extras
 * that route a launch to another screen. Two helpers are shared: waitFor polls while idling the
 * main looper, and started drains the started-activity queue to find one class.
 */
package com.ralbelio.cleanmasternew.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cleaner.booster.batterysaver.R;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.Utils;
import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;
import com.google.firebase.FirebaseApp;
import com.ralbelio.cleanmasternew.dialog.DialogAskPermission;
import com.ralbelio.cleanmasternew.screen.PermissionFragment;
import com.ralbelio.cleanmasternew.screen.phoneboost.PhoneBoostActivity;
import com.ralbelio.cleanmasternew.screen.result.ResultAcitvity;
import com.ralbelio.cleanmasternew.screen.setting.SettingActivity;
import com.ralbelio.cleanmasternew.service.ServiceNotifier;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each Robolectric test gets a fresh application, so this field and any state stored through
     * it start clean for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each MainActivity built later finds a default FirebaseApp
        // already set up.
        FirebaseApp.initializeApp(app);
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about 5 seconds in all, and idles the main looper
     * after each sleep. Background results posted to the main thread only run when it is idled.
     * The final assert fails the test if the condition never became true.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next started activity of that class, skipping others (the opt-in flow starts first). */
    static Intent started(Class<? extends Activity> type) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so intents of other classes are
        // consumed here and later calls cannot see them; the method returns null once the queue is
        // empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void homeShowsMemoryAndFeaturesAndTabsSwitch() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB in total and 1L << 30 is 1 GiB free, so 3 GiB are in use, which the
        // screen shows as "RAM 3.0 GB of 4.0 GB used".
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView memoryText = activity.findViewById(R.id.tv_memory_used);
        // The memory text is filled in after setup, so the test waits for it instead of reading it
        // straight away.
        waitFor(() -> memoryText.getText().length() > 0);
        assertEquals("RAM 3.0 GB of 4.0 GB used", memoryText.getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rcv_home_horizontal)).getAdapter().getItemCount());

        ViewPager pager = activity.findViewById(R.id.viewpager_home);
        TextView title = activity.findViewById(R.id.tv_toolbar);
        // The personal tab moves the pager to page 2 with the title "Settings". The tools tab then
        // moves it to page 1, where the toolbar menu is hidden.
        activity.findViewById(R.id.navigation_persional).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Settings", title.getText().toString());
        activity.findViewById(R.id.navigation_tools).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.id_menu_toolbar).getVisibility());

        // Back from a page other than home returns to page 0 instead of finishing; only a second
        // back, pressed on home, finishes the activity.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Home", title.getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void featureTapAsksForAccessThenOpensTheFeature() {
        // Denying usage access makes a feature tap show DialogAskPermission instead of opening the
        // feature.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_home_horizontal);
        // Position 0 is the feature that ends up as PHONE_BOOST below.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogAskPermission dialog = (DialogAskPermission) activity.getSupportFragmentManager()
                .findFragmentByTag(DialogAskPermission.class.getSimpleName());
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.grant_app_permission),
                ((TextView) dialog.getDialog().findViewById(R.id.tv_content)).getText().toString());

        // tv_action_1 is the dialog's grant button, which leads to the usage-access settings
        // screen being started for a result.
        dialog.getDialog().findViewById(R.id.tv_action_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings;
        // Skips other started-for-result intents until the usage-access one. If none matches,
        // settings becomes null and the loop throws, failing the test.
        do {
            settings = shadowOf(activity).getNextStartedActivityForResult();
        } while (!Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(settings.intent.getAction()));
        assertEquals(112, settings.requestCode);
        // Access is granted before the result is delivered, because the test expects the feature
        // to open only once access is present.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);

        // started skips the opt-in activity and anything else queued before the boost screen.
        Intent boost = started(PhoneBoostActivity.class);
        assertEquals(BoostScreen.PHONE_BOOST, boost.getSerializableExtra("data open boost screen"));
    }

    @Test
    public void askingDialogKeepsItsTextWhenTheScreenIsRecreated() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rcv_home_horizontal);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroys and rebuilds the activity; the restored dialog must still show the grant text,
        // so it cannot rely on state held only by the old instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogAskPermission dialog = (DialogAskPermission) controller.get().getSupportFragmentManager()
                .findFragmentByTag(DialogAskPermission.class.getSimpleName());
        assertEquals(app.getString(R.string.grant_app_permission),
                ((TextView) dialog.getDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /** Allow on the asking dialog that a request showed. */
    private static void allow(MainActivity activity) {
        // The first idle commits the dialog fragment so the lookup finds it. The second idle lets
        // the click's consequences run before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogAskPermission) activity.getSupportFragmentManager().findFragmentByTag(DialogAskPermission.class.getSimpleName()))
                .getDialog().findViewById(R.id.tv_action_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPageAskingForAccessRunsItsTaskOnceGranted() throws Exception {
        // With overlays denied, requestOverlayPermission must ask first rather than run its task
        // at once.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings page lives in the fragment manager as a SettingActivity that is also a
        // PermissionFragment, so it is found by type among the current fragments.
        PermissionFragment settings = (PermissionFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof SettingActivity).findFirst().get();
        List<String> ran = new ArrayList<>();

        // The task only records its name, so the list shows whether and in what order each task
        // ran.
        settings.requestOverlayPermission(() -> {
            ran.add("overlay");
            return null;
        });
        allow(activity);
        ShadowActivity.IntentForResult overlay;
        do {
            overlay = shadowOf(activity).getNextStartedActivityForResult();
        } while (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(overlay.intent.getAction()));
        // Overlay permission is switched on before the result arrives, so the check made on return
        // sees it granted and runs the task.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("overlay"), ran);

        settings.requestStoragePermission(() -> {
            ran.add("storage");
            return null;
        });
        allow(activity);
        // Storage goes through the runtime-permission flow. The shadow is told the permissions are
        // granted and the result is delivered by hand, with one GRANTED entry for each of the two
        // permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The overlay task must not run again, and the storage task runs after it.
        assertEquals(Arrays.asList("overlay", "storage"), ran);
    }

    @Test
    public void updateKeepsTermsTheUserDeclinedDeclined() {
        // Both the EULA and the privacy policy are recorded as declined.
        Map<Calldorado.Condition, Boolean> declined = new HashMap<>();
        declined.put(Calldorado.Condition.EULA, false);
        declined.put(Calldorado.Condition.PRIVACY_POLICY, false);
        Calldorado.a(app, declined);
        ThirdPartyList stored = new ThirdPartyList();
        // A stored third-party list with a CUEBIQ entry gives the opt-in flow something to rebuild
        // after the update.
        stored.add(new ThirdParty("CUEBIQ", 1, new ThirdParty.Urls("", "", "")));
        ThirdPartyList.saveListToPref(app, stored);
        // Moving lastUpdateTime forward 1000 ms makes this start look like the first one after an
        // app update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime += 1000;

        Robolectric.buildActivity(MainActivity.class).setup();
        // The opt-in intent carries the rebuilt list, and CUEBIQ must have neither the EULA nor
        // the privacy policy marked accepted.
        ThirdParty cuebiq = Utils.parseThirdPartyList(started(OptinActivity.class)).getThirdPartyByName("CUEBIQ");
        assertFalse(cuebiq.getAcceptance().isEulaAccepted() || cuebiq.getAcceptance().isPrivacyPolicyAccepted());
    }

    private void setUsageAccess(int mode) {
        // Sets the usage-stats app-op for this process's uid and package, which is the check the
        // main screen reads.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void settingsSwitchKeepsItsStateAcrossRestart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        View reminder = first.get().findViewById(R.id.sw_phone_boost);
        // The phone-boost reminder switch starts checked on a fresh install.
        assertTrue(((android.widget.Checkable) reminder).isChecked());
        reminder.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first instance is fully torn down, so the second can only learn the unchecked state
        // from what was stored.
        first.pause().stop().destroy();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(false, ((android.widget.Checkable) second.findViewById(R.id.sw_phone_boost)).isChecked());
    }

    @Test
    public void launchExtrasOpenWhatTheyName() {
        // A result-screen extra makes MainActivity start ResultAcitvity with the same feature id.
        Intent resultExtra = new Intent(app, MainActivity.class).putExtra("data open result screen", BoostScreen.CPU_COOLER.id);
        Robolectric.buildActivity(MainActivity.class, resultExtra).setup();
        assertEquals(BoostScreen.CPU_COOLER.id, started(ResultAcitvity.class).getIntExtra("data open result screen", 0));

        // The deep-clean result extra switches to the tools page (1) and opens the DEEP_CLEAN
        // result.
        Intent deepClean = new Intent(app, MainActivity.class).putExtra("result deep clean data", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, deepClean).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager_home)).getCurrentItem());
        assertEquals(BoostScreen.DEEP_CLEAN.id, started(ResultAcitvity.class).getIntExtra("data open result screen", 0));

        // The function extra for DEEP_CLEAN opens the tools page and starts the duplicate-file
        // remover's MainActivity.
        Intent tool = new Intent(app, MainActivity.class).putExtra("data open function", BoostScreen.DEEP_CLEAN.id);
        activity = Robolectric.buildActivity(MainActivity.class, tool).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager_home)).getCurrentItem());
        assertNotNull(started(com.welrozo.duplicatefileremover.MainActivity.class));

        // A reminder's notification: its notification goes, its alarm is armed again, the feature opens.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Notification 10005 is posted first, so its absence afterwards shows that the launch
        // cancelled it.
        ServiceNotifier.getInstance().showNotification(app, 10005);
        Intent alarm = new Intent(app, MainActivity.class).putExtra("alarm open funtion", BoostScreen.CPU_COOLER.id);
        Robolectric.buildActivity(MainActivity.class, alarm).setup();
        assertNull(shadowOf(notifications).getNotification(10005));
        // The next scheduled alarm's PendingIntent carries "alarm cpu cooler" set to true, which
        // shows that the CPU-cooler reminder was armed again.
        assertTrue(shadowOf(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation)
                .getSavedIntent().getBooleanExtra("alarm cpu cooler", false));
        assertEquals(BoostScreen.CPU_COOLER, started(PhoneBoostActivity.class).getSerializableExtra("data open boost screen"));
    }
}
