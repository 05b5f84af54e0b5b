/*
 * search turns the view's loading state on and runs CommLockInfoManager.search on AsyncTask's
 * serial executor. The result is posted back through a main-looper Handler, where loading is
 * turned off before the callback gets the list. Because the executor is serial, queries finish and
 * report in the order they were submitted.
 */
package com.ralbelio.cleanmasternew.applock.mvp.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.ralbelio.cleanmasternew.applock.mvp.view.LockSearchView;
import com.ralbelio.cleanmasternew.lock.db.CommLockInfoManager;
import com.ralbelio.cleanmasternew.lock.model.CommLockInfo;

import java.util.List;

/**
 * Searches the lockable apps by name off the main thread, one query after another, and hands
 * each result to its callback on the main thread.
 */
public class LockSearchPresenter {

    public interface SearchCallback {
        void onSearchResult(List<CommLockInfo> results);
    }

    private final LockSearchView view;
    private final Context context;
    /**
     * Bound to the main looper so the posted block can touch the view, whatever thread search was
     * called from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LockSearchPresenter(LockSearchView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void search(String query, SearchCallback callback) {
        view.setLoading(true);
        // SERIAL_EXECUTOR is a single static queue shared by all AsyncTask users in the process,
        // so this query may wait behind their work.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            List<CommLockInfo> results = CommLockInfoManager.getInstance(context).search(query);
            mainHandler.post(() -> {
                view.setLoading(false);
                callback.onSearchResult(results);
            });
        });
    }
}
