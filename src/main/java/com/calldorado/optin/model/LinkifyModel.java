/*
 * Immutable value passed to the text-highlighting helper: the delimiter pair to look for, the link
 * target, and an optional stat event to send on a click.
 */
package com.calldorado.optin.model;

/**
 * Text between two delimiters becomes a link to url; statEvent, when not null, is sent on a click.
 */
public class LinkifyModel {
    /**
     * Marks both ends of the linked span, e.g. "##" for the EULA link on the welcome page.
     */
    private final String delimiter;
    private final String url;
    private final String statEvent;

    public LinkifyModel(String delimiter, String url, String statEvent) {
        this.delimiter = delimiter;
        this.url = url;
        this.statEvent = statEvent;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public String getUrl() {
        return url;
    }

    public String getStatEvent() {
        return statEvent;
    }
}
