/*
 * Subclasses supply a layout id and three hooks. onCreate calls super first so
 * PermissionActivity's setup runs, then sets the layout so views exist before any hook. initViews
 * is the first hook that can find views, and bindListeners runs last, after initData.
 */
package com.ralbelio.cleanmasternew.core.base;

import android.os.Bundle;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;

/**
 * Base of the app-lock screens: sets the layout, then initViews, initData and bindListeners in
 * that order.
 */
public abstract class BaseActivity extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
        initData();
        bindListeners();
    }

    public abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void bindListeners();
}
