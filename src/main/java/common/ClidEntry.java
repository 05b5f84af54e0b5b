/*
 * Holds one clid with a timestamp that can change, and converts it to and from the JSON object
 * used in ClidList's entries array.
 */
package common;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A client id the SDK knows of, with the time it was last heard from.
 */
public class ClidEntry {
    private final String clid;
    private long timestamp;

    public ClidEntry(String clid, long timestamp) {
        this.clid = clid;
        this.timestamp = timestamp;
    }

    public String getClid() {
        return clid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    static ClidEntry fromJson(JSONObject json) {
        // Missing keys read as an empty clid and a timestamp of 0 through optString and optLong,
        // so this never throws for an absent field.
        return new ClidEntry(json.optString("clid"), json.optLong("timestamp"));
    }

    JSONObject toJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("clid", clid);
        map.put("timestamp", timestamp);
        // The map holds both keys, so the output has the same shape that fromJson reads.
        return new JSONObject(map);
    }
}
