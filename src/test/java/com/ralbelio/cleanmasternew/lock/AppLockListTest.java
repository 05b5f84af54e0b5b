/*
 * Drives the App Lock list screens under Robolectric. setUp turns the lock on and installs two
 * user apps and one system app, each with a launcher entry. It then runs the loader service that
 * the splash screen asks for, so the app list is stored before any test opens MainLockActivity.
 * Tests wait for the progress view to hide, find rows by their name text, and toggle locks. They
 * then use LockService together with bringToFront from AppLockSetupTest to see whether a locked
 * app in front starts the unlock screen. The search dialog and the auto-lock time setting are
 * checked the same way.
 */
package com.ralbelio.cleanmasternew.lock;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cleaner.booster.batterysaver.R;

import com.google.android.material.tabs.TabLayout;
import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.lock.activities.main.MainLockActivity;
import com.ralbelio.cleanmasternew.lock.activities.main.SplashLockActivity;
import com.ralbelio.cleanmasternew.lock.activities.main.UserAppsFragment;
import com.ralbelio.cleanmasternew.lock.activities.setting.LockSettingLockActivity;
import com.ralbelio.cleanmasternew.lock.services.LoadAppListService;
import com.ralbelio.cleanmasternew.lock.services.LockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static com.ralbelio.cleanmasternew.lock.AppLockSetupTest.bringToFront;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockListTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SettingsManager.getInstance().putBoolean("app_lock_state", true);
        install("com.example.mail", "Mail", 0);
        install("com.example.maps", "Maps", 0);
        // FLAG_SYSTEM puts Settings under the system tab, which is why the tabs later read one
        // system app and two user apps.
        install("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
        // App Lock's entry starts the loader, which Android then runs.
        Robolectric.buildActivity(SplashLockActivity.class).setup();
        // The splash only asks for the service and Robolectric doesn't run it. The intent is
        // therefore taken and handled here on this thread, so loading has finished before setUp
        // returns.
        Intent load = shadowOf(app).getNextStartedService();
        assertEquals(LoadAppListService.class.getName(), load.getComponent().getClassName());
        Robolectric.buildIntentService(LoadAppListService.class, load).create().handleIntent();
    }

    /**
     * Registers the package and a MAIN/LAUNCHER resolve entry for it. Both share one
     * ApplicationInfo, so label and flags agree wherever the app is looked up.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 seconds), idling the main looper each time so
     * results posted from background work are delivered. Fails with an assertion if the condition
     * still doesn't hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Only looks at children currently laid out, so a row outside the visible area counts as not
     * listed.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_app_name)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * The user apps page's root view is the RecyclerView itself, hence the cast.
     */
    private static RecyclerView userAppsList(MainLockActivity activity) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserAppsFragment) {
                return (RecyclerView) fragment.getView();
            }
        }
        throw new AssertionError("no user apps page");
    }

    /**
     * The progress view turning GONE marks that the list has finished loading.
     */
    private static MainLockActivity openList() throws InterruptedException {
        MainLockActivity activity = Robolectric.buildActivity(MainLockActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.view_progress).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void tabsListAppsAndLockingOneMakesServiceGuardIt() throws Exception {
        MainLockActivity activity = openList();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab 0 holds system apps and tab 1 user apps. The counts follow from setUp's one system
        // install and two user installs.
        assertEquals("System Apps (1)", tabs.getTabAt(0).getText().toString());
        assertEquals("User Apps (2)", tabs.getTabAt(1).getText().toString());

        // Clicking the row locks Mail. A REFRESH command makes the service read the change, after
        // which bringing Mail to the front starts a screen carrying Mail's package name.
        row(userAppsList(activity), "Mail").performClick();
        LockService service = Robolectric.buildService(LockService.class,
                new Intent(LockService.ACTION_REFRESH)).create().startCommand(0, 1).get();
        assertEquals("com.example.mail", bringToFront("com.example.mail").getStringExtra("lock_package_name"));

        // A second click unlocks Mail again, and a fresh REFRESH makes the service read that too.
        row(userAppsList(activity), "Mail").performClick();
        service.onStartCommand(new Intent(LockService.ACTION_REFRESH), 0, 2);
        // Another app is brought to the front first, so Mail's next event is a switch back to it.
        // Getting null then shows nothing was started for Mail.
        bringToFront("com.android.launcher");
        assertNull(bringToFront("com.example.mail"));
    }

    @Test
    public void searchListsMatchesAndClosingRefreshesTabs() throws Exception {
        MainLockActivity activity = openList();
        activity.findViewById(R.id.edit_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView results = dialog.findViewById(R.id.recycler_view);
        ((EditText) dialog.findViewById(R.id.edit_search)).setText("ma");
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        // One more idle lets the result rows be laid out before row searches them.
        shadowOf(Looper.getMainLooper()).idle();
        row(results, "Maps").performClick();

        // Closing the dialog must hide it and make the main list reload, which the progress view
        // shows. Maps, locked from the search, must then be checked in the user tab.
        dialog.findViewById(R.id.btn_back).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> activity.findViewById(R.id.view_progress).getVisibility() == View.GONE);
        assertTrue(((CheckBox) row(userAppsList(activity), "Maps").findViewById(R.id.cb_app_lock)).isChecked());
    }

    @Test
    public void chosenAutoLockTimeIsStoredAndShown() {
        MainLockActivity main = Robolectric.buildActivity(MainLockActivity.class).setup().get();
        main.findViewById(R.id.btn_setting).performClick();
        // Builds the settings screen from the intent the settings button started, after open
        // checks that it targets LockSettingLockActivity.
        LockSettingLockActivity settings = AppLockSetupTest.open(LockSettingLockActivity.class,
                shadowOf(main).getNextStartedActivity());
        settings.findViewById(R.id.btn_lock_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000L, SettingsManager.getInstance().getLong(LockService.KEY_AUTO_LOCK_TIME, 0));
        assertEquals("1 minute", ((TextView) settings.findViewById(R.id.tv_lock_time)).getText().toString());
        assertFalse(dialog.isShowing());
    }
}
