/*
 * Splits a config message into its optional snapshot and clid list, parsing each part with its own
 * fromJson.
 */
package common;

import org.json.JSONObject;

/**
 * A config message: {"snapshot": {...}, "clidList": {...}}, either part optional.
 */
public class ConfigResponse {
    private final ConfigSnapshot snapshot;
    private final ClidList clidList;

    private ConfigResponse(ConfigSnapshot snapshot, ClidList clidList) {
        this.snapshot = snapshot;
        this.clidList = clidList;
    }

    public static ConfigResponse parse(JSONObject json) {
        JSONObject snapshot = json.optJSONObject("snapshot");
        JSONObject clidList = json.optJSONObject("clidList");
        // A part that is absent or is not a JSON object stays null, so callers must check both
        // getters for null.
        return new ConfigResponse(snapshot == null ? null : ConfigSnapshot.fromJson(snapshot),
                clidList == null ? null : ClidList.fromJson(clidList));
    }

    public ConfigSnapshot getSnapshot() {
        return snapshot;
    }

    public ClidList getClidList() {
        return clidList;
    }
}
