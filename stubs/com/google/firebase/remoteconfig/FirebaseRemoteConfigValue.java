// Stand-in for Firebase Remote Config's value type (firebase-config is not served).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public String asString() {
        return value;
    }

    public boolean asBoolean() {
        // Any other text gives false here, while Firebase throws IllegalArgumentException unless
        // the value reads as false.
        return value.matches("(?i)1|true|t|yes|y|on");
    }

    public long asLong() {
        return Long.parseLong(value.trim());
    }
}
