/*
 * Holds the display data for one list entry, with a selection flag that the list can flip in
 * place.
 */
package com.ralbelio.cleanmasternew.model;

import android.graphics.drawable.Drawable;

/**
 * Arguments come in the order packageName, label, icon, size, type, path, isSelected. After
 * construction only selected can change.
 */
public class AppItem {

    private Drawable icon;
    private String label;
    private String packageName;
    private String path;
    private int type;
    /**
     * A long, so sizes above Integer.MAX_VALUE fit, unlike AppGroup's int junkSize.
     */
    private long size;
    private boolean selected;

    public AppItem(String packageName, String label, Drawable icon, long size, int type, String path, boolean isSelected) {
        this.size = size;
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        this.type = type;
        this.selected = isSelected;
        this.path = path;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public long getSize() {
        return size;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes this object in place, so every list holding this AppItem sees the new state.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
