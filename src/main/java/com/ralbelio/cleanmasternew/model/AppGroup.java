/*
 * Holds a titled group of ApplicationInfo entries with an app count and a junk size, all through
 * plain getters and setters. appCount is stored on its own and is not derived from apps, so
 * callers keep the two in step; apps starts as an empty list.
 */
package com.ralbelio.cleanmasternew.model;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

public class AppGroup {

    private List<ApplicationInfo> apps = new ArrayList<>();
    private String title;
    private int appCount;
    private int junkSize;

    public List<ApplicationInfo> getApps() {
        return apps;
    }

    public String getTitle() {
        return title;
    }

    public int getAppCount() {
        return appCount;
    }

    public int getJunkSize() {
        return junkSize;
    }

    public void setApps(List<ApplicationInfo> apps) {
        this.apps = apps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    public void setJunkSize(int junkSize) {
        this.junkSize = junkSize;
    }
}
