// Stand-in for Firebase Remote Config (firebase-config is not served). Defaults come from an XML
// resource; a fetch reads a JSON object of string values from the server that the system property
// "remoteconfig.url" names (runs and tests point it at a local server), and fails when it is unset.
// Defaults and activated values are kept in the stand-in's own preferences, so a new process reads
// what the last one set and activated.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final SharedPreferences defaults;
    private final SharedPreferences active;
    private volatile long minimumFetchIntervalMs = 12 * 3600 * 1000L;
    private volatile long lastFetchTime;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        defaults = context.getSharedPreferences("remote_config_defaults_stand_in", Context.MODE_PRIVATE);
        active = context.getSharedPreferences("remote_config_active_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalMs = settings.getMinimumFetchIntervalInSeconds() * 1000L;
        return Tasks.forResult(null);
    }

    /** Reads a defaults map: entry elements, each with a key and a value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            // Keys from an earlier defaults resource stay here, while Firebase replaces the whole
            // default set.
            SharedPreferences.Editor editor = defaults.edit();
            String key = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    editor.putString(key, parser.getText().trim());
                }
            }
            editor.apply();
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Fetches and activates the server's values; true when the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            if (System.currentTimeMillis() - lastFetchTime < minimumFetchIntervalMs) {
                return false;
            }
            String url = System.getProperty("remoteconfig.url");
            if (url == null) {
                throw new IOException("no Remote Config server set (remoteconfig.url)");
            }
            JSONObject values = new JSONObject(read(url));
            lastFetchTime = System.currentTimeMillis();
            boolean changed = false;
            SharedPreferences.Editor editor = active.edit();
            // Keys missing from the response stay active here, while Firebase's activation
            // replaces the whole active set, so such keys fall back to their defaults.
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                String value = values.getString(key);
                changed |= !value.equals(active.getString(key, null));
                editor.putString(key, value);
            }
            editor.apply();
            return changed;
        });
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote Config server answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        if (active.contains(key)) {
            return new FirebaseRemoteConfigValue(active.getString(key, ""), VALUE_SOURCE_REMOTE);
        }
        if (defaults.contains(key)) {
            return new FirebaseRemoteConfigValue(defaults.getString(key, ""), VALUE_SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public String getString(String key) {
        return getValue(key).asString();
    }
}
