/*
 * Keeps the clid entries together with the list's own timestamp and round-trips them through JSON.
 * fromJson builds each entry with ClidEntry.fromJson, toJson writes each entry back with
 * ClidEntry.toJson, and getEntry searches the entries one by one.
 */
package common;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The client ids the SDK knows of, as of the list's timestamp. Stored and sent as JSON:
 * {"timestamp": millis, "entries": [{"clid": ..., "timestamp": millis}, ...]}.
 */
public class ClidList {
    private final Date timestamp;
    private final List<ClidEntry> entries;

    public ClidList(Date timestamp, List<ClidEntry> entries) {
        this.timestamp = timestamp;
        // The list is stored as passed, without a copy, so later changes the caller makes to it
        // show through getEntry and toJson.
        this.entries = entries;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public ClidEntry getEntry(String clid) {
        for (ClidEntry entry : entries) {
            // When a clid appears twice, the first match wins. A null or unknown clid returns
            // null.
            if (entry.getClid().equals(clid)) {
                return entry;
            }
        }
        return null;
    }

    public static ClidList fromJson(JSONObject json) {
        List<ClidEntry> entries = new ArrayList<>();
        JSONArray array = json.optJSONArray("entries");
        // A missing entries key, or one that is not an array, gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            entries.add(ClidEntry.fromJson(array.optJSONObject(i)));
        }
        // A missing timestamp becomes new Date(0).
        return new ClidList(new Date(json.optLong("timestamp")), entries);
    }

    public JSONObject toJson() {
        JSONArray array = new JSONArray();
        for (ClidEntry entry : entries) {
            array.put(entry.toJson());
        }
        Map<String, Object> map = new HashMap<>();
        // Written as epoch millis so that fromJson reads it back with optLong.
        map.put("timestamp", timestamp.getTime());
        map.put("entries", array);
        return new JSONObject(map);
    }
}
