package com.ralbelio.cleanmasternew.core.utils;

import android.content.Context;

import com.ralbelio.cleanmasternew.lock.widget.LockPatternView;

import java.util.List;

public class LockStorage {
    private final Context context;

    public LockStorage(Context context) {
        this.context = context;
    }

    public void saveLockPattern(List<LockPatternView.PatternCell> pattern) {
    }
}
