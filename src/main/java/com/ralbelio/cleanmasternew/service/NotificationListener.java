/*
 * Keeps an in-memory list of clearable notifications from other apps, newest first, while the
 * cleaner setting is on. When the listener connects it replays the active notifications through
 * onNotificationPosted. Posts and removals match entries by StatusBarNotification key, so a
 * re-posted notification replaces its old entry. cleanAll cancels each captured notification in
 * the system and empties the list. Callers reach the list through the static instance, which is
 * set only between connect and disconnect.
 */
package com.ralbelio.cleanmasternew.service;

import android.app.Notification;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.model.NotificationItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Captures the clearable notifications other apps post while the cleaner is on (the
 * notification cleaner's setting, on until turned off) and cancels them when they are cleaned.
 * getInstance() is null until the system connects the listener (notification access granted).
 */
public class NotificationListener extends NotificationListenerService {

    /**
     * SettingsManager key; it reads as true when unset, so the cleaner is on by default.
     */
    public static final String KEY_CLEANER_ENABLED = "notification cleaner";

    private static NotificationListener instance;
    private final List<NotificationItem> notifications = new ArrayList<>();

    public static NotificationListener getInstance() {
        return instance;
    }

    public static boolean isCleanerEnabled() {
        return SettingsManager.getInstance().getBoolean(KEY_CLEANER_ENABLED, true);
    }

    /**
     * Returns the live list itself, so callers see later additions and removals.
     */
    public List<NotificationItem> getNotifications() {
        return notifications;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        instance = this;
        // Notifications posted before the listener connected are captured here;
        // getActiveNotifications can return null.
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification notification : active) {
                onNotificationPosted(notification);
            }
        }
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        instance = null;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Skips everything while the cleaner is off, plus notifications the user cannot clear and
        // this app's own.
        if (!isCleanerEnabled() || !sbn.isClearable() || sbn.getPackageName().equals(getPackageName())) {
            return;
        }
        // Drops any entry with the same key first, so an updated notification is not listed twice.
        remove(sbn.getKey());
        CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        PackageManager packageManager = getPackageManager();
        Drawable icon;
        try {
            icon = packageManager.getApplicationIcon(sbn.getPackageName());
            if (title == null) {
                // With no EXTRA_TITLE, the app label is used as the title.
                title = packageManager.getApplicationLabel(packageManager.getApplicationInfo(sbn.getPackageName(), 0));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gets the default icon, and a missing title then falls back to the
            // package name.
            icon = packageManager.getDefaultActivityIcon();
        }
        // Inserted at index 0, so the list runs newest first.
        notifications.add(0, new NotificationItem(title == null ? sbn.getPackageName() : title.toString(), icon, sbn));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        remove(sbn.getKey());
    }

    /**
     * Cancels every captured notification and forgets them.
     */
    public void cleanAll() {
        // Iterates a copy because cancelling leads to onNotificationRemoved, which removes from
        // the same list.
        for (NotificationItem item : new ArrayList<>(notifications)) {
            cancelNotification(item.notification.getKey());
        }
        notifications.clear();
    }

    /**
     * Removes every entry with the key, not only the first.
     */
    private void remove(String key) {
        for (Iterator<NotificationItem> it = notifications.iterator(); it.hasNext(); ) {
            if (it.next().notification.getKey().equals(key)) {
                it.remove();
            }
        }
    }
}
