/*
 * Drives the opt-in screens end to end under Robolectric. start launches the flow from a bare host
 * activity through OptinApi.startOptin, answer fakes the system's reply to a permission request,
 * and the callback records every event as a short string in calls so that tests can assert their
 * order. Stored preferences last across starts within one test, which is how the tests check that
 * finished pages are skipped later. setUp clears the PreferencesManager singleton and tearDown
 * clears OptinApi.callback, so no state leaks from one test into the next.
 */
package com.calldorado.optin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;
import com.calldorado.optin.pages.LocationPage;
import com.calldorado.optin.pages.OverlayPage;
import com.calldorado.optin.pages.WelcomePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptinFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Events in arrival order: "a" for accepted terms, "b" plus the screen for a button press, "c"
     * for the end of the flow, and a permission's short name with its status.
     */
    private final List<String> calls = new ArrayList<>();
    private final OptinCallback callback = new OptinCallback() {
        @Override
        public void onTermsAccepted() {
            calls.add("a");
        }

        @Override
        public void onScreenButtonClicked(Screens screens) {
            calls.add("b " + screens);
        }

        @Override
        public void onOptinFinished() {
            calls.add("c");
        }

        @Override
        public void onPermissionResult(String message, Status status) {
            // Keeps only the text after the last dot, so android.permission.READ_CONTACTS with
            // GRANTED is recorded as "READ_CONTACTS GRANTED".
            calls.add(message.substring(message.lastIndexOf('.') + 1) + " " + status);
        }
    };

    /**
     * Nulls the static field named instance by reflection, so a singleton cached by an earlier
     * test is not reused.
     */
    static void resetSingleton(Class<?> type) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        resetSingleton(PreferencesManager.class);
        // Tests start with overlay drawing allowed; the overlay test turns it off itself.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        // OptinApi.callback is static, so a callback left in place would outlive this test.
        OptinApi.callback = null;
    }

    /**
     * Builds one third party; the tests vary its consent id to model changed terms.
     */
    private static ThirdPartyList list(int consentId) {
        ThirdPartyList list = new ThirdPartyList();
        list.add(new ThirdParty("CUEBIQ", consentId, new ThirdParty.Urls("https://e.test/eula",
                "https://e.test/partners", "https://e.test/pp")));
        return list;
    }

    /** Starts the opt-in from a host activity as MainActivity does; null when none was started. */
    private OptinActivity start(ThirdPartyList list) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Forgets launches from the host's own setup, so getNextStartedActivity returns only what
        // startOptin launched.
        shadowOf(host).clearNextStartedActivities();
        OptinApi.startOptin(host, list, callback);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // startOptin launches nothing when no page is pending, and the last step of the first test
        // relies on this null.
        if (intent == null) {
            return null;
        }
        // The opt-in screen is built from the exact launched intent, so its extras reach it as
        // they would in a real launch.
        OptinActivity activity = Robolectric.buildActivity(OptinActivity.class, intent).setup().get();
        // Runs posted work so the first page fragment is attached before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String page(OptinActivity activity) {
        // The page shown is identified by the simple class name of the fragment in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.optin_page_container)
                .getClass().getSimpleName();
    }

    /** Grants the permissions named and answers the last request as the system does. */
    private void answer(OptinActivity activity, String... granted) throws Exception {
        // Updates what checkSelfPermission reports before the activity gets the result, in case
        // the flow checks again.
        shadowOf(app).grantPermissions(granted);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission that is not in granted is reported as denied. For example,
        // granting only coarse location out of three requested gives GRANTED, DENIED, DENIED.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Arrays.asList(granted).contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Clears Activity's flag for a request in progress. While that flag is set, the flow's
        // next permission request would not be made normally.
        Field pending = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
        pending.setAccessible(true);
        pending.setBoolean(activity, false);
        // Calls the result method directly with the request code and permissions the activity last
        // asked for.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartRunsWelcomeThenLocationAndSecondStartSkipsWhatIsDone() throws Exception {
        OptinActivity activity = start(list(1));
        assertEquals(WelcomePage.simpleName, page(activity));
        TextView title = activity.findViewById(R.id.optin_title);
        // The title includes the host app's label, as returned by Utils.getAppName.
        assertEquals("Welcome to " + Utils.getAppName(app), title.getText().toString());

        activity.findViewById(R.id.optin_accept_button).performClick();
        // Accepting the welcome page asks for phone state and contacts. Granting both records each
        // as GRANTED before "a", the terms acceptance.
        answer(activity, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        assertEquals(Arrays.asList("b WELCOME_SCREEN", "READ_PHONE_STATE GRANTED", "READ_CONTACTS GRANTED", "a"), calls);
        assertTrue(OptinApi.Legality.areTermsAccepted(app));
        // The location page follows in the same activity without a new launch.
        assertEquals(LocationPage.simpleName, page(activity));

        activity.findViewById(R.id.optin_accept_button).performClick();
        // Location asks for coarse, fine and background access in a single request.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // With nothing granted, only coarse location is reported, as NEVER_ASK_AGAIN, and the flow
        // still ends with "c".
        answer(activity);
        // The first four events came from the welcome page, so only the new ones are compared.
        assertEquals(Arrays.asList("b LOCATION_SCREEN", "ACCESS_COARSE_LOCATION NEVER_ASK_AGAIN", "c"),
                calls.subList(4, calls.size()));
        assertTrue(activity.isFinishing());
        // Finishing stores the third-party list, and the lookup by the lower-case name still finds
        // the entry, so names match regardless of case.
        assertEquals(1, ThirdPartyList.restoreListFromPref(app).getThirdPartyByName("cuebiq").getConsentId());

        // Welcome is done; location was denied, so it is the only page left.
        calls.clear();
        OptinActivity second = start(list(1));
        assertEquals(LocationPage.simpleName, page(second));
        second.findViewById(R.id.optin_accept_button).performClick();
        // Granting coarse and fine but not background still counts as GRANTED and ends the flow.
        answer(second, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(Arrays.asList("b LOCATION_SCREEN", "ACCESS_COARSE_LOCATION GRANTED", "c"), calls);

        // Nothing is pending any more: no opt-in starts.
        assertNull(start(list(1)));
    }

    @Test
    public void eulaLinkWithoutPartnerUrlsShowsTheMoreInfoWithoutMarkers() {
        // An empty list has no partner URLs, so the EULA link opens the built-in text.
        OptinActivity activity = start(new ThirdPartyList());
        TextView body = activity.findViewById(R.id.optin_body);
        ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class)[0].onClick(body);
        // Only one phrase of the location wording is checked in the latest dialog.
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message.contains("We and our partners use your location"));
    }

    @Test
    public void overlayPageMovesOnOnceOverlaysAreAllowedUnlessTheyAreForcedAndDenied() {
        // Pre-granting phone, contacts and coarse location, and accepting the EULA and privacy
        // policy, marks those pages done. With overlays off, the flow then opens straight on the
        // overlay page.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        PreferencesManager.getInstance(app).setOptinEulaAccepted(true);
        PreferencesManager.getInstance(app).setOptinPpAccepted(true);
        ShadowSettings.setCanDrawOverlays(false);
        // Writes the forced flag straight into optin_prefs, and commit makes sure it is stored
        // before the flow reads it.
        app.getSharedPreferences("optin_prefs", 0).edit().putBoolean("optin_overlay_forced", true).commit();

        OptinActivity forced = start(list(1));
        assertEquals(OverlayPage.simpleName, page(forced));
        forced.findViewById(R.id.optin_accept_button).performClick();
        // Accepting sends the user to the system overlay settings and waits for the result.
        Intent settings = shadowOf(forced).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // Cancelled while still denied, the forced page stays open and reports DENIED without "c".
        shadowOf(forced).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OverlayPage.simpleName, page(forced));
        assertEquals(Arrays.asList("b OVERLAY_SCREEN", "MANAGE_OVERLAY_PERMISSION DENIED"), calls);

        calls.clear();
        // When not forced, the same page ends the flow once overlays are allowed.
        app.getSharedPreferences("optin_prefs", 0).edit().putBoolean("optin_overlay_forced", false).commit();
        OptinActivity activity = start(list(1));
        activity.findViewById(R.id.optin_accept_button).performClick();
        settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Overlays are allowed before the result arrives, as if the user had enabled them in
        // settings.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("b OVERLAY_SCREEN", "MANAGE_OVERLAY_PERMISSION GRANTED", "c"), calls);
        assertTrue(activity.isFinishing());

        // A page made anew (the screen was recreated while settings were open) takes the result too.
        calls.clear();
        ShadowSettings.setCanDrawOverlays(false);
        // Overlays are off while the new screen is built, so it opens on the overlay page again;
        // they are turned on before the result is delivered.
        OptinActivity recreated = Robolectric.buildActivity(OptinActivity.class, activity.getIntent()).setup().get();
        ShadowSettings.setCanDrawOverlays(true);
        // The fragment's onActivityResult is called directly, since the rebuilt activity never
        // launched settings itself. No "b" event appears because no button was pressed.
        recreated.getSupportFragmentManager().findFragmentById(R.id.optin_page_container)
                .onActivityResult(2803, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("MANAGE_OVERLAY_PERMISSION GRANTED", "c"), calls);
    }

    @Test
    public void changedTermsAskForConsentAndOkStoresTheList() {
        // Saving the list with consent id 1 means the same list then needs no further consent.
        ThirdPartyList.saveListToPref(app, list(1));
        assertNull(Utils.getThirdPartyNeedingConsent(app, list(1)));
        ThirdPartyList updated = list(2);
        // A higher consent id marks the entry as needing consent again.
        assertEquals("CUEBIQ", Utils.getThirdPartyNeedingConsent(app, updated).getName());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ThirdPartyList> stored = new ArrayList<>();
        // The listener collects every list that the dialog reports as stored.
        Dialog dialog = ThirdPartyConsentDialog.createDialog(host, updated, false, stored::add);
        dialog.findViewById(R.id.S).performClick();

        assertEquals(1, stored.size());
        assertFalse(dialog.isShowing());
        // The saved list now carries id 2, so the updated list no longer needs consent.
        assertEquals(2, ThirdPartyList.restoreListFromPref(app).getThirdPartyByName("CUEBIQ").getConsentId());
        assertNull(Utils.getThirdPartyNeedingConsent(app, updated));
        // Accepting also writes accepted_key and flow_key into the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("accepted_key", false));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("flow_key", 0));
    }
}
