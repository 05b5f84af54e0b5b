/*
 * refresh shows the progress block, reads CommLockInfoManager.getAll on AsyncTask's serial
 * executor and posts the list back through a main-looper Handler. The database read uses the
 * context passed to refresh.
 */
package com.ralbelio.cleanmasternew.core.mvp.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.ralbelio.cleanmasternew.core.mvp.contract.MainLockView;
import com.ralbelio.cleanmasternew.lock.db.CommLockInfoManager;
import com.ralbelio.cleanmasternew.lock.model.CommLockInfo;

import java.util.List;

/**
 * Reads the lockable apps off the main thread and hands them to the view on it, with the
 * progress block shown meanwhile.
 */
public class MainLockPresenter {
    private final MainLockView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainLockPresenter(MainLockView view, Context context) {
        this.view = view;
    }

    public void refresh(Context context) {
        view.setProgressVisible(true);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            List<CommLockInfo> apps = CommLockInfoManager.getInstance(context).getAll();
            mainHandler.post(() -> {
                // The list is set before progress is hidden, so the block stays up until the rows
                // are in place.
                view.showAppLists(apps);
                view.setProgressVisible(false);
            });
        });
    }
}
