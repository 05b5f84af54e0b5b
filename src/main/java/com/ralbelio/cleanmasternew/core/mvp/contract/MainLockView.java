/*
 * MainLockPresenter calls setProgressVisible(true), then showAppLists and
 * setProgressVisible(false) on the main thread.
 */
package com.ralbelio.cleanmasternew.core.mvp.contract;

import com.ralbelio.cleanmasternew.lock.model.CommLockInfo;

import java.util.List;

/**
 * The app-lock list screen as its presenter drives it.
 */
public interface MainLockView {
    void showAppLists(List<CommLockInfo> results);

    void setProgressVisible(boolean flag);
}
