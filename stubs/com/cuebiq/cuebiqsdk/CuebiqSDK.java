// Stand-in for the Cuebiq location SDK (not served): keeps the last consent report it was given.
package com.cuebiq.cuebiqsdk;

import android.content.Context;
import android.util.Log;

public class CuebiqSDK {

    public enum RegulationConsentFlow {
        CONSENT_NOTICE, EXPANSION_NOTICE, SETTINGS
    }

    public static void userUpdatedConsentGranting(Context context, boolean granted,
                                                  RegulationConsentFlow flow, String consentText) {
        Log.i("CuebiqSDK", "consent " + granted + " " + flow + ": " + consentText);
        context.getSharedPreferences("cuebiq_stand_in", Context.MODE_PRIVATE).edit()
                .putBoolean("consent_granted", granted).putString("consent_flow", flow.name())
                .putString("consent_text", consentText).apply();
    }
}
