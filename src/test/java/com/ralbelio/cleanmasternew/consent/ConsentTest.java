/*
 * Tests the consent and daily-stats code around the data partners: the daily alarm scheduler and
 * its receiver, the partner consent init and withdrawal, and provider switches driven by Remote
 * Config. Before each test, startFirebase resets the opt-in and Remote Config singletons, restarts
 * FirebaseApp and sets the in-app defaults, as a fresh process would. Shared preferences survive
 * that reset. fetch points Remote Config at a LocalServer that answers with the given JSON and
 * waits for fetchAndActivate to finish. stats reads the stat messages logged under the SDK's tag.
 */
package com.ralbelio.cleanmasternew.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import cleaner.booster.batterysaver.R;

import com.calldorado.optin.LocalServer;
import com.calldorado.optin.ThirdPartyConstants.Providers;
import com.calldorado.optin.lists.ThirdPartyList;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.calldorado.Calldorado;
import com.ralbelio.cleanmasternew.receiver.DAUAlarmReceiver;
import com.ralbelio.cleanmasternew.receiver.OnUpgradeReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * The partner's preference file, where consent state, flow and text are written.
     */
    private final SharedPreferences cuebiq = app.getSharedPreferences("cuebiq_stand_in", Context.MODE_PRIVATE);

    /** Resets the opt-in's and Remote Config's singletons and starts Firebase as the app's provider does. */
    public static void startFirebase(Context context) throws Exception {
        newProcess(context);
        // Values read before any fetch come from this XML.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
    }

    /** The process-wide state a new process starts without; stored preferences stay. */
    private static void newProcess(Context context) throws Exception {
        for (Class<?> type : new Class<?>[]{com.calldorado.optin.PreferencesManager.class, FirebaseRemoteConfig.class}) {
            // Both classes keep their singleton in a static field named instance, which is set to
            // null so the next getInstance builds a new one.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        FirebaseApp.clearInstancesForTest();
        // Initialises Firebase again after clearing, as an app start in a new process would.
        FirebaseApp.initializeApp(context);
    }

    private static void fetch(String values) throws Exception {
        // The server closes when the fetch is done; tearDown clears the property.
        try (LocalServer server = new LocalServer(exchange -> values)) {
            System.setProperty("remoteconfig.url", server.url());
            boolean[] done = {false};
            // The wait ends on completion, not success; the assertions that follow check the
            // values themselves.
            FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task -> done[0] = true);
            assertTrue(LocalServer.await(() -> done[0]));
        }
    }

    public static List<String> stats() {
        List<String> stats = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Calldorado")) {
            stats.add(item.msg);
        }
        return stats;
    }

    @Before
    public void setUp() throws Exception {
        startFirebase(app);
    }

    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.url");
    }

    @Test
    public void dailyAlarmIsArmedOnceAndItsBroadcastSendsTheStats() {
        // Taken before scheduling, so the due-time bounds below are measured from a moment no
        // later than the scheduling.
        long now = System.currentTimeMillis();
        DauAlarmScheduler.registerAlarm(app);
        // The second registration adds no second alarm.
        DauAlarmScheduler.registerAlarm(app);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        long due = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        // The first run falls between two minutes (less one second of slack) and one hour from
        // now. Measured from now = 0, a due time of 150000 passes.
        assertTrue(due - now >= 2 * 60_000 - 1000 && due - now < AlarmManager.INTERVAL_HOUR);

        // An empty intent is enough. The receiver logs the app-data stat and the three partner
        // stats, but not the location or consent stats, and stamps the run time.
        new DAUAlarmReceiver().onReceive(app, new Intent());
        List<String> stats = stats();
        assertTrue(stats.contains("stat daily_init_app_data"));
        assertTrue(stats.contains("stat daily_init_data_partner_cu"));
        assertTrue(stats.contains("stat daily_init_data_partner_os"));
        assertTrue(stats.contains("stat daily_init_data_partner_obrazo"));
        assertFalse(stats.contains("stat dau_cu_location"));
        assertFalse(stats.contains("stat dau_cu_consent"));
        assertTrue(prefs.getLong("dau_timestamp_of_last_run", 0) >= now);
    }

    @Test
    public void alarmAfterARunTodayIsDueInADay() {
        long now = System.currentTimeMillis();
        // A run already recorded now pushes the next alarm at least a full day ahead.
        prefs.edit().putLong("dau_timestamp_of_last_run", now).commit();
        DauAlarmScheduler.registerAlarm(app);
        long due = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().triggerAtTime;
        assertTrue(due - now >= AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void withdrawalDeletesTheConsentAndTellsTheSdk() {
        // With acceptance stored in the default preferences, the init writes consent granted, flow
        // CONSENT_NOTICE and the notice text into the partner file.
        prefs.edit().putBoolean(CuebiqConsentInit.acceptedKey, true).commit();
        CuebiqConsentInit.initCuebiq(app);
        assertTrue(cuebiq.getBoolean("consent_granted", false));
        assertEquals("CONSENT_NOTICE", cuebiq.getString("consent_flow", null));
        assertTrue(cuebiq.getString("consent_text", "").contains("We and our partners use your location"));

        // The app's start registered the withdrawal receiver, which hands the cleaner to the SDK.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("CLEANER_CLASS_SET_IT_ACTION"));
        // The first message under the tag reports the cleaning.
        assertTrue(ShadowLog.getLogsForTag("Calldorado").get(0).msg.contains("cleaning done"));
        assertFalse(cuebiq.getBoolean("consent_granted", true));
        assertEquals("SETTINGS", cuebiq.getString("consent_flow", null));
        // Withdrawal writes consent false, flow SETTINGS and the delete-data string resource as
        // text.
        assertEquals(app.getString(R.string.cdo_delete_data_string), cuebiq.getString("consent_text", null));

        // At start only an acceptance is reported; an update always is.
        cuebiq.edit().clear().commit();
        CuebiqConsentInit.initCuebiq(app);
        assertFalse(cuebiq.contains("consent_granted"));
        CuebiqConsentInit.updateCuebiq(app);
        assertEquals("SETTINGS", cuebiq.getString("consent_flow", null));
    }

    @Test
    public void providersReadTheDefaultsUntilARemoteValueArrives() throws Exception {
        // Before any fetch, the XML defaults enable this provider, and the third-party list
        // contains it.
        assertTrue(ProviderConfig.fromProvider(Providers.CUEBIQ).isEnabled());
        assertTrue(ThirdPartyHelper.loadThirdPartyList(app).getThirdPartyByName("CUEBIQ") != null);

        // Turning off cu_enabled disables only that provider, so the list then holds just
        // OPEN_SIGNAL once "(0)" is stripped from its one-line form.
        fetch("{\"cu_enabled\":\"false\"}");
        assertFalse(ProviderConfig.fromProvider(Providers.CUEBIQ).isEnabled());
        assertTrue(ProviderConfig.fromProvider(Providers.OPEN_SIGNAL).isEnabled());
        ThirdPartyList list = ThirdPartyHelper.loadThirdPartyList(app);
        assertEquals("OPEN_SIGNAL", list.toStringOneLiner().replace("(0)", ""));
    }

    @Test
    public void aNewProcessReadsTheDefaultsAndValuesTheLastOneSetAndActivated() throws Exception {
        // The fetched value is activated before the simulated restart. The next line drops the
        // singletons but, unlike startFirebase, sets no defaults.
        fetch("{\"os_enable\":\"false\"}");
        // The daily alarm and the upgrade arrive in a process where MainActivity has not run.
        newProcess(app);
        // The activated os_enable false still applies, so only that partner's stat is missing.
        new DAUAlarmReceiver().onReceive(app, new Intent());
        assertTrue(stats().contains("stat daily_init_data_partner_cu"));
        assertFalse(stats().contains("stat daily_init_data_partner_os"));

        Map<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);
        Calldorado.a(app, conditions);
        // With EULA and privacy policy both set to true, the upgrade broadcast leads to consent
        // being granted in the partner file.
        new OnUpgradeReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(cuebiq.getBoolean("consent_granted", false));
    }
}
