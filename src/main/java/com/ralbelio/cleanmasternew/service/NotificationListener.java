package com.ralbelio.cleanmasternew.service;

import android.service.notification.NotificationListenerService;

import com.ralbelio.cleanmasternew.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;

public class NotificationListener extends NotificationListenerService {

    private static NotificationListener instance;
    private final List<NotificationItem> notifications = new ArrayList<>();

    public static NotificationListener getInstance() {
        return instance;
    }

    public List<NotificationItem> getNotifications() {
        return notifications;
    }
}
