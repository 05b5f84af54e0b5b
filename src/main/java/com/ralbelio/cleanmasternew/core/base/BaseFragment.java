/*
 * onCreateView inflates the layout without attaching it, keeps it as root and passes it to
 * initView before returning it. findView searches that root, so it works only from initView
 * onward; before onCreateView, root is null and the call throws.
 */
package com.ralbelio.cleanmasternew.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the app-lock pages: inflates getLayoutRes, then hands the view to initView.
 */
public abstract class BaseFragment extends Fragment {
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(getLayoutRes(), container, false);
        initView(root);
        return root;
    }

    protected View findView(int id) {
        return root.findViewById(id);
    }

    protected abstract int getLayoutRes();

    protected abstract void initView(View v);
}
