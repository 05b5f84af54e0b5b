/*
 * Unlike AnalyticsHelper.startThirdParty, calls initCuebiq without first checking whether that
 * provider is enabled.
 */
package com.ralbelio.cleanmasternew.consent;

import android.content.Context;

/**
 * Reports the stored consent to the consent-reporting providers, as the app does on start.
 */
public class ConsentSetup {

    public static void init(Context context) {
        CuebiqConsentInit.initCuebiq(context);
    }
}
