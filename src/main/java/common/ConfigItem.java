/*
 * Holds the package name and key read from one element of a snapshot's items array; missing fields
 * become empty strings through optString.
 */
package common;

import org.json.JSONObject;

/**
 * A setting that the config snapshot gives one package.
 */
public class ConfigItem {
    private final String packageName;
    private final String key;

    public ConfigItem(String packageName, String key) {
        this.packageName = packageName;
        this.key = key;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getKey() {
        return key;
    }

    static ConfigItem fromJson(JSONObject json) {
        return new ConfigItem(json.optString("packageName"), json.optString("key"));
    }
}
