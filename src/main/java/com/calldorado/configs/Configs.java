/*
 * Groups the four config sections, each built over the same preferences object, so a key written
 * through one section is visible through another. Their constructors are package-private, so code
 * outside this package reaches them through Configs.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in its preferences.
 */
public class Configs {
    private final ClidConfig clidConfig;
    private final ClientConfig clientConfig;
    private final AppConfig appConfig;
    private final AdConfig adConfig;

    public Configs(SharedPreferences preferences) {
        clidConfig = new ClidConfig(preferences);
        clientConfig = new ClientConfig(preferences);
        appConfig = new AppConfig(preferences);
        adConfig = new AdConfig(preferences);
    }

    public ClidConfig getClidConfig() {
        return clidConfig;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }
}
