/*
 * Immutable record of one call event; EventDao reads its package-private fields directly when
 * inserting.
 */
package com.calldorado.ui.aftercall.reengagement.database.dao;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A call event kept for re-engagement.
 */
public class EventModel {
    /**
     * SimpleDateFormat keeps internal state, so callers on several threads must synchronize their
     * use of this shared instance.
     */
    public static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public enum EventType { COMPLETED, SEARCH, MISSED, REDIAL, AUTOSUGGEST, UNKNOWN }

    public enum EventSource { SPAM }

    final EventType type;
    final boolean business;
    final boolean inContacts;
    final boolean privateNumber;
    final EventSource source;
    final String date;
    final String status;
    final String phoneNumber;

    public EventModel(EventType type, boolean business, boolean inContacts, boolean privateNumber,
            EventSource source, String date, String status, String phoneNumber) {
        this.type = type;
        this.business = business;
        this.inContacts = inContacts;
        this.privateNumber = privateNumber;
        this.source = source;
        this.date = date;
        this.status = status;
        this.phoneNumber = phoneNumber;
    }
}
