/*
 * Groups AppItem children under a name, with a total size, a count and a group-level selection
 * flag. totalSize and count are set by callers and are not computed from the children.
 */
package com.ralbelio.cleanmasternew.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupItem implements Parcelable {

    private List<AppItem> children = new ArrayList<>();
    private String name;
    private int count;
    private long totalSize;
    /**
     * Separate from the children's own flags; setSelected does not change any child.
     */
    private boolean selected;

    public List<AppItem> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChildren(List<AppItem> children) {
        this.children = children;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        // Zero marks that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
