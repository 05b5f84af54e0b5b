/*
 * setLoading(true) is called when a search starts, and setLoading(false) on the main thread when
 * it ends.
 */
package com.ralbelio.cleanmasternew.applock.mvp.view;

import com.ralbelio.cleanmasternew.lock.model.CommLockInfo;

import java.util.List;

/**
 * The app search as its presenter drives it.
 */
public interface LockSearchView {
    void showResults(List<CommLockInfo> results);

    void setLoading(boolean loading);
}
