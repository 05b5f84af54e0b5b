/*
 * Builds a per-provider settings object from Firebase Remote Config values. Open Signal uses the
 * keys "os_enable" and "os_conditions", Cuebiq uses "cu_enabled" and "cu_conditions", and any
 * other provider falls back to the Open Signal keys. Values are read when fromProvider is called,
 * so they reflect whatever config was last activated, or the defaults.
 */
package com.ralbelio.cleanmasternew.consent;

import com.calldorado.optin.ThirdPartyConstants;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ProviderConfig {
    private boolean enabled;
    private String conditions;

    public boolean isEnabled() {
        return enabled;
    }

    private ProviderConfig(boolean enabled, String conditions) {
        this.enabled = enabled;
        this.conditions = conditions;
    }

    /**
     * Each call reads fresh values from the shared instance and caches nothing. The key names
     * differ between providers ("os_enable" versus "cu_enabled"). The constructor is private, so
     * instances come only from here.
     */
    public static ProviderConfig fromProvider(ThirdPartyConstants.Providers provider) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        switch (provider) {
            case OPEN_SIGNAL:
                return new ProviderConfig(
                        remoteConfig.getBoolean("os_enable"),
                        remoteConfig.getString("os_conditions"));
            case CUEBIQ:
                return new ProviderConfig(
                        remoteConfig.getBoolean("cu_enabled"),
                        remoteConfig.getString("cu_conditions"));
            default:
                return new ProviderConfig(
                        remoteConfig.getBoolean("os_enable"),
                        remoteConfig.getString("os_conditions"));
        }
    }
}
