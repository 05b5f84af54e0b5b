package com.ralbelio.cleanmasternew.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinApi;
import com.ralbelio.cleanmasternew.consent.AnalyticsHelper;

/**
 * On every broadcast this starts third-party analytics, then passes the negation of
 * Legality.isSellMyInfoEnabled(context) to e.
 */
public class CCPABroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AnalyticsHelper.startThirdParty(context, "CCPA receiver");
        Calldorado.e(context, !OptinApi.Legality.isSellMyInfoEnabled(context));
    }
}
