/*
 * Holds static state shared across the SDK: the host's context, the cached autoExport flag and a
 * single OkHttpClient.
 */
package com.raltatia.datacollection;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * The SDK's process-wide state. The host sets context (its application context) before calling
 * the SDK.
 */
public class App {
    public static Context context;
    /** The cached "autoExport" preference; null until first read. */
    public static Boolean autoExport;
    private static OkHttpClient httpClient;

    /**
     * The client is created on the first call; the method is synchronized so that concurrent first
     * callers share one client.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }
}
