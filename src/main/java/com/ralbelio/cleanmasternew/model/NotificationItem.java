/*
 * Bundles a title and icon with a StatusBarNotification in public fields that the constructor
 * fills.
 */
package com.ralbelio.cleanmasternew.model;

import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;

import java.io.Serializable;

public class NotificationItem implements Serializable {

    public String title;
    public Drawable icon;
    public StatusBarNotification notification;

    public NotificationItem(String title, Drawable icon, StatusBarNotification notification) {
        this.title = title;
        this.icon = icon;
        this.notification = notification;
    }

}
