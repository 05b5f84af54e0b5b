/*
 * One instance, built when the class loads, is shared by every caller of getInstance.
 */
package com.raltatia.datacollection.configurations;

import engine.sdk.core.lib.impl.config.Config;

import java.util.Properties;

/**
 * The SDK's measurement settings: the engine config (video quality thresholds in kbit/s) and the
 * speed-test settings that SpeedTestConfig.fromSettings reads ("endpoints" and the counts).
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public Config config = new Config(400, 750, 1500, 3000);
    /**
     * The Properties object itself is returned, not a copy, so callers change the settings in
     * place; the example does this by setting "endpoints" to its server's URL.
     */
    private final Properties speedTestSettings = new Properties();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Properties getSpeedTestSettings() {
        return speedTestSettings;
    }
}
