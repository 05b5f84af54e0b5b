/*
 * Checks three opt-in behaviours: how the opt-in preferences pick up Firebase Remote Config
 * values, how the package-replaced broadcast marks a user as upgraded, and how the CCPA check
 * combines SIM country, time zone and a region server. Each test starts from new
 * PreferencesManager and FirebaseRemoteConfig singletons and a cleared FirebaseApp, so values
 * fetched in one test cannot leak into the next. The remoteconfig.url and ccpa.region.url system
 * properties point the code at a LocalServer. They are cleared afterwards, and the default time
 * zone is restored. The static californiaUser flag is cleared on both sides so no test starts from
 * another's value.
 */
package com.calldorado.optin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.calldorado.optin.pages.LocationPage;
import com.calldorado.optin.pages.WelcomePage;
import com.calldorado.optin.receivers.OptinUpgradeReceiver;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test object is built, before any test changes the default, so tearDown can
     * put the original zone back.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        OptinFlowTest.resetSingleton(PreferencesManager.class);
        OptinFlowTest.resetSingleton(FirebaseRemoteConfig.class);
        // FirebaseApp.initializeApp throws if a default app already exists, so apps left by an
        // earlier test are dropped here.
        FirebaseApp.clearInstancesForTest();
        Utils.californiaUser = false;
    }

    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.url");
        System.clearProperty("ccpa.region.url");
        TimeZone.setDefault(timeZone);
        Utils.californiaUser = false;
    }

    @Test
    public void preferencesKeepRemoteValuesOnlyOnceAFetchSucceeds() throws Exception {
        // No remoteconfig.url is set for this first half, so the fetch fails. The listener still
        // fires, and the delay stays at its default of 700 ms.
        FirebaseApp.initializeApp(app);
        PreferencesManager failed = PreferencesManager.getInstance(app);
        // A one-element array lets the lambda write a flag that the test can read after the wait.
        boolean[] fetched = {false};
        failed.setRemoteConfigListener(() -> fetched[0] = true);
        assertTrue(LocalServer.await(() -> fetched[0]));
        assertEquals(700, failed.getOverlayTutorialDelayMs());

        // A new singleton is needed so the next getInstance starts its own fetch, this time
        // against the local server.
        OptinFlowTest.resetSingleton(PreferencesManager.class);
        try (LocalServer server = new LocalServer(exchange ->
                "{\"firebase_screens_order\":\"location,welcome\",\"firebase_overlay_tutorial_delay_ms\":\"1500\"}")) {
            System.setProperty("remoteconfig.url", server.url());
            PreferencesManager preferences = PreferencesManager.getInstance(app);
            // Polls until the fetched 1500 replaces the 700 default. The screens order string
            // "location,welcome" becomes the page names in that same order.
            assertTrue(LocalServer.await(() -> preferences.getOverlayTutorialDelayMs() == 1500));
            assertEquals(Arrays.asList(LocationPage.simpleName, WelcomePage.simpleName), preferences.getScreensOrder());
        }
    }

    @Test
    public void upgradeIsRecorded() {
        // onReceive is called directly, so only the receiver's own handling is exercised. Once
        // upgraded, the user is no longer shown the opt-in.
        new OptinUpgradeReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(PreferencesManager.getInstance(app).isUserUpgraded());
        assertTrue(PreferencesManager.getInstance(app).isUserUpgradedFirstTime());
        assertFalse(Utils.shouldShowOptin(app));
    }

    @Test
    public void ccpaCheckAnswersFromTheRegionServer() throws Exception {
        // A US SIM alone is not enough: with a Berlin time zone the check answers false.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        assertFalse(Utils.isCcpaUser(app, false));

        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        // The server answers "California" only to a loopback caller and an empty region otherwise,
        // so a true result shows the check asked this server.
        try (LocalServer server = new LocalServer(exchange -> "{\"regionName\":\""
                + ("127.0.0.1".equals(exchange.getRemoteAddress().getAddress().getHostAddress()) ? "California" : "")
                + "\"}")) {
            System.setProperty("ccpa.region.url", server.url());
            // The check waits for the answer, which Volley hands over on the main looper, so it runs
            // on another thread.
            boolean[] answer = {false, false};
            new Thread(() -> {
                answer[1] = Utils.isCcpaUser(app, true);
                // The done flag is set after the result, so once answer[0] is seen true, answer[1]
                // holds the check's answer.
                answer[0] = true;
            }).start();
            assertTrue(LocalServer.await(() -> answer[0]));
            assertTrue(answer[1]);
        }
    }
}
