/*
 * Sends daily-use statistics through Calldorado.sendStat each time its broadcast arrives. A base
 * stat always goes out; then, for each of two analytics providers that AnalyticsHelper reports
 * enabled, a provider stat goes out, plus a location stat when coarse location is granted and a
 * consent stat when terms are accepted. It then records the current time in the default shared
 * preferences and ends with the obrazo stat, adding its location stat only under fine location.
 */
package com.ralbelio.cleanmasternew.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.ThirdPartyConstants;
import com.ralbelio.cleanmasternew.consent.AnalyticsHelper;

import java.util.Calendar;

public class DAUAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = DAUAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "DAUAlarm broadcast received, starting alarm");
        Calldorado.sendStat(context, "daily_init_app_data");


        // Only this block also needs API 17 or newer. Its location and consent events need the
        // permission or a true Legality.areTermsAccepted.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && AnalyticsHelper.isProviderEnabled(context, ThirdPartyConstants.Providers.CUEBIQ)) {
            Log.d(TAG, "Sending Cuebiq DAU");
            Calldorado.sendStat(context, "daily_init_data_partner_cu");
            // The location and consent checks are independent, so both, one or neither stat can be
            // sent.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Calldorado.sendStat(context, "dau_cu_location");
            }
            if (OptinApi.Legality.areTermsAccepted(context)) {
                Calldorado.sendStat(context, "dau_cu_consent");
            }
        }

        // This provider block has no API level guard, unlike the first one.
        if (AnalyticsHelper.isProviderEnabled(context, ThirdPartyConstants.Providers.OPEN_SIGNAL)) {
            Log.d(TAG, "onReceive: os dau");
            Calldorado.sendStat(context, "daily_init_data_partner_os");
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Calldorado.sendStat(context, "dau_os_location");
            }
            if (OptinApi.Legality.areTermsAccepted(context)) {
                Calldorado.sendStat(context, "dau_os_consent");
            }
        }


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Stores milliseconds since the epoch; apply() writes to disk in the background, so
        // onReceive does not wait for it.
        prefs.edit().putLong("dau_timestamp_of_last_run", Calendar.getInstance().getTimeInMillis()).apply();

        Log.d(TAG, "onReceive: ");
        Calldorado.sendStat(context, "daily_init_data_partner_obrazo");
        // Checks fine rather than coarse location, so a coarse-only grant does not send this stat.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Calldorado.sendStat(context, "dau_obrazo_location");
        }
    }


}
