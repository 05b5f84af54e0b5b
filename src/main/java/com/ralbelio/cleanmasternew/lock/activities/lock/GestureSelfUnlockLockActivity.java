package com.ralbelio.cleanmasternew.lock.activities.lock;

import android.os.Bundle;

import com.ralbelio.cleanmasternew.core.base.BaseActivity;

public class GestureSelfUnlockLockActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListeners() {
    }
}
