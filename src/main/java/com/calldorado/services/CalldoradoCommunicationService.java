/*
 * Started service that takes a message bundle, logs its message type and sender, and stops itself.
 * dispatch points the given intent at this service and tags it with the sender's name before
 * starting it.
 */
package com.calldorado.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import common.Log2;

/**
 * Takes the SDK's messages for its server. The caller-ID server is not part of this build: each
 * message is logged where it would be sent.
 */
public class CalldoradoCommunicationService extends Service {
    private static final String TAG = CalldoradoCommunicationService.class.getSimpleName();

    /**
     * Starts the service with the message in the intent's extras (or its "bundle" extra), naming
     * the part of the SDK that sends it.
     */
    public static void dispatch(Context context, Intent intent, String from) {
        intent.setClass(context, CalldoradoCommunicationService.class);
        intent.putExtra("from", from);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A "bundle" extra takes precedence over the intent's own extras.
        Bundle message = intent.hasExtra("bundle") ? intent.getBundleExtra("bundle") : intent.getExtras();
        Log2.info(TAG, "message " + message.getString("message") + " from " + intent.getStringExtra("from"));
        // Stopping by startId keeps the service running if a later start has already arrived;
        // START_NOT_STICKY means it is not restarted with pending intents after being killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
