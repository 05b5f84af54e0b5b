/*
 * Parses a snapshot's timestamp and items array into a Date and a list of ConfigItems, and hands
 * the items out only as an Iterable.
 */
package common;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The config items as of a timestamp: {"timestamp": millis, "items": [{"packageName": ..., "key": ...}, ...]}.
 */
public class ConfigSnapshot {
    private final Date timestamp;
    private final List<ConfigItem> items;

    public ConfigSnapshot(Date timestamp, List<ConfigItem> items) {
        this.timestamp = timestamp;
        this.items = items;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public Iterable<ConfigItem> getItems() {
        return items;
    }

    static ConfigSnapshot fromJson(JSONObject json) {
        List<ConfigItem> items = new ArrayList<>();
        JSONArray array = json.optJSONArray("items");
        // A missing items array leaves the snapshot empty instead of failing.
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(ConfigItem.fromJson(array.optJSONObject(i)));
        }
        // A missing timestamp reads as 0 and becomes new Date(0).
        return new ConfigSnapshot(new Date(json.optLong("timestamp")), items);
    }
}
