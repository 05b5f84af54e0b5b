/*
 * Holds, one per process, the SDK's Configs and Targeting, both built over one private preferences
 * file, plus a ConfigStore and an InfoHandler. getInstance builds it on the first call, so later
 * calls return the same object and ignore the context they pass.
 */
package com.calldorado;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calldorado.ad.Targeting;
import com.calldorado.configs.Configs;
import com.calldorado.services.CalldoradoCommunicationService;

import common.ConfigStore;

/**
 * The caller-ID SDK's state, one per process. A plain singleton: the Android Application is the
 * host app's own.
 */
public class CalldoradoApplication {
    private static CalldoradoApplication instance;

    private final Configs configs;
    private final Targeting targeting;
    private final ConfigStore configStore = new ConfigStore();
    private final InfoHandler infoHandler = new InfoHandler();

    private CalldoradoApplication(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("calldorado", Context.MODE_PRIVATE);
        configs = new Configs(preferences);
        targeting = new Targeting(preferences);
    }

    /**
     * Synchronized so two threads calling first can't each build an instance.
     */
    public static synchronized CalldoradoApplication getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds an activity.
            instance = new CalldoradoApplication(context.getApplicationContext());
        }
        return instance;
    }

    public Configs getConfigs() {
        return configs;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    public Targeting getTargeting() {
        return targeting;
    }

    public InfoHandler getInfoHandler() {
        return infoHandler;
    }

    /**
     * Sends the changed app info to the server through the communication service.
     */
    public static class InfoHandler {
        /**
         * Each call builds a fresh intent whose only extra is message=info, and the service's
         * dispatch receives it together with from.
         */
        public void handle(Context context, String from) {
            Intent intent = new Intent();
            intent.putExtra("message", "info");
            CalldoradoCommunicationService.dispatch(context, intent, from);
        }
    }
}
