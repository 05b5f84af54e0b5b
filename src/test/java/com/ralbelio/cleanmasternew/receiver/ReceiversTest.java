/*
 * Checks two receivers that pass consent state on to other SDKs, after Firebase is started through
 * ConsentTest's helper. CCPABroadcastReceiver stores the opposite of the sell-my-info choice as
 * do-not-sell in the sdk preferences. OnUpgradeReceiver, on package replacement, copies the
 * conditions set through Calldorado.a into the opt-in preferences. It records acceptance and
 * consent only when they were accepted.
 */
package com.ralbelio.cleanmasternew.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.calldorado.Calldorado;
import com.calldorado.optin.PreferencesManager;
import com.ralbelio.cleanmasternew.consent.ConsentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final SharedPreferences sdk = app.getSharedPreferences("calldorado_stand_in", Context.MODE_PRIVATE);
    private final SharedPreferences cuebiq = app.getSharedPreferences("cuebiq_stand_in", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        ConsentTest.startFirebase(app);
    }

    @Test
    public void ccpaReceiverPassesTheSaleOptOut() {
        // While sell-my-info is not enabled, do-not-sell is stored as true. Enabling it makes the
        // next receive store false.
        new CCPABroadcastReceiver().onReceive(app, new Intent());
        assertTrue(sdk.getBoolean("ccpa_do_not_sell", false));

        PreferencesManager.getInstance(app).setSellMyInfoEnabled(true);
        new CCPABroadcastReceiver().onReceive(app, new Intent());
        assertFalse(sdk.getBoolean("ccpa_do_not_sell", true));
    }

    @Test
    public void upgradeCopiesTheConditionsAndStartsThirdParties() {
        Map<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);
        Calldorado.a(app, conditions);

        // With both EULA and privacy policy accepted, the upgrade marks both accepted in the
        // opt-in preferences and writes the acceptance and consent flags.
        new OnUpgradeReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(PreferencesManager.getInstance(app).isOptinEulaAccepted());
        assertTrue(PreferencesManager.getInstance(app).isOptinPpAccepted());
        assertTrue(prefs.getBoolean("accepted_key", false));
        assertTrue(cuebiq.getBoolean("consent_granted", false));
    }

    @Test
    public void firstUpgradeWithoutOptinOrLocationStartsNoThirdParty() {
        // With nothing accepted, no acceptance or consent is written. The reload flag is still
        // set, which shows the upgrade path ran.
        new OnUpgradeReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertFalse(prefs.getBoolean("accepted_key", false));
        assertFalse(cuebiq.contains("consent_granted"));
        assertTrue(prefs.getBoolean("dau_3rd_party_user_reloaded", false));
    }
}
