/*
 * Wraps one private SharedPreferences file behind static getters and setters. Times of day are
 * stored as minutes after midnight and boost times as epoch milliseconds, and per-feature keys end
 * in the feature's numeric id. Every write uses apply, which returns before the data reaches disk.
 */
package com.ralbelio.cleanmasternew.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;

/**
 * The app's stored schedule and feature state: install time, reminder interval, the feature
 * switches, the ignore list, boost times and guides seen. init must run first (app start).
 */
public class AlarmScheduler {

    /**
     * A feature boosted less than this long ago opens its result directly.
     */
    public static final long BOOST_REST_TIME = 5 * 60 * 1000L;

    /**
     * Null until init runs, so any other method called before it throws.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("alarm_scheduler", Context.MODE_PRIVATE);
    }

    public static long getInstallTime() {
        // 0 until setInstallTime has been called.
        return preferences.getLong("install time", 0);
    }

    public static void setInstallTime(long time) {
        preferences.edit().putLong("install time", time).apply();
    }

    public static void setAlarmInterval(long interval) {
        preferences.edit().putLong("alarm interval", interval).apply();
    }

    public static boolean getBoolean(String key) {
        // Keys never written read as false.
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The junk reminder's time of day in minutes after midnight (20:00 until chosen).
     */
    public static int getJunkRemindTime() {
        // Minutes after midnight: the default 20 × 60 = 1200 is 20:00, and 8:30 would be 510.
        return preferences.getInt("junk remind time", 20 * 60);
    }

    public static void setJunkRemindTime(int minutes) {
        preferences.edit().putInt("junk remind time", minutes).apply();
    }

    public static boolean isDndEnabled() {
        return preferences.getBoolean("dnd enabled", false);
    }

    public static void setDndEnabled(boolean enabled) {
        preferences.edit().putBoolean("dnd enabled", enabled).apply();
    }

    /**
     * Do-not-disturb start, in minutes after midnight (22:00 until chosen).
     */
    public static int getDndStart() {
        return preferences.getInt("dnd start", 22 * 60);
    }

    public static void setDndStart(int minutes) {
        preferences.edit().putInt("dnd start", minutes).apply();
    }

    /**
     * Do-not-disturb end, in minutes after midnight (07:00 until chosen).
     */
    public static int getDndStop() {
        return preferences.getInt("dnd stop", 7 * 60);
    }

    public static void setDndStop(int minutes) {
        preferences.edit().putInt("dnd stop", minutes).apply();
    }

    public static Collection<String> getIgnoredPackages() {
        // Returns a copy, because the set SharedPreferences returns must not be changed by the
        // caller. A missing key gives an empty set.
        return new HashSet<>(preferences.getStringSet("ignored packages", new HashSet<>()));
    }

    public static void setIgnoredPackages(Collection<String> packages) {
        // Stored as a set, so duplicates in the collection are dropped.
        preferences.edit().putStringSet("ignored packages", new HashSet<>(packages)).apply();
    }

    /**
     * Apps the antivirus scan no longer reports.
     */
    public static Collection<String> getVirusWhiteList() {
        return new HashSet<>(preferences.getStringSet("virus white list", new HashSet<>()));
    }

    public static void setVirusWhiteList(Collection<String> packages) {
        preferences.edit().putStringSet("virus white list", new HashSet<>(packages)).apply();
    }

    /**
     * True unless the feature was boosted within BOOST_REST_TIME.
     */
    public static boolean needsBoost(AppFunction.BoostScreen feature) {
        // A feature never boosted reads 0, so it always needs a boost. Boosted 2 minutes ago gives
        // 120,000 ms, less than 300,000, so false.
        long last = preferences.getLong("boost time " + feature.id, 0);
        return System.currentTimeMillis() - last >= BOOST_REST_TIME;
    }

    public static void setBoostTime(AppFunction.BoostScreen feature) {
        preferences.edit().putLong("boost time " + feature.id, System.currentTimeMillis()).apply();
    }

    /**
     * True until setGuideShown is called for the feature.
     */
    public static boolean shouldShowGuide(AppFunction.BoostScreen feature) {
        // The flag is per feature id and stays set once written.
        return !preferences.getBoolean("guide shown " + feature.id, false);
    }

    public static void setGuideShown(AppFunction.BoostScreen feature) {
        preferences.edit().putBoolean("guide shown " + feature.id, true).apply();
    }
}
