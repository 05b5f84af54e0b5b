/*
 * Starts OptinActivity with Utils.fromNotificationExtra set to true; NEW_TASK is needed because a
 * receiver's context has no activity task to start into.
 */
package com.calldorado.optin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on the permission reminder (Utils.sendPermissionNotification) opens the opt-in again.
 */
public class OptinNotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startActivity(new Intent(context, OptinActivity.class)
                .putExtra(Utils.fromNotificationExtra, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
