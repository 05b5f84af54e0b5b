/*
 * Shows only the system apps from a list passed in through fragment arguments. The factory stores
 * the full list under "data". initView reads it back, keeps the entries whose isSysApp is true and
 * gives them to a LockSearchAdapter.
 */
package com.ralbelio.cleanmasternew.lock.activities.main;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.applock.adapter.LockSearchAdapter;
import com.ralbelio.cleanmasternew.core.base.BaseFragment;
import com.ralbelio.cleanmasternew.lock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

public class SystemAppsFragment extends BaseFragment {

    private LockSearchAdapter adapter;
    private List<CommLockInfo> systemApps;
    private List<CommLockInfo> allApps;
    private RecyclerView recyclerView;

    public static SystemAppsFragment newSystemAppsInstance(List<CommLockInfo> appsInfos) {
        SystemAppsFragment fragment = new SystemAppsFragment();
        Bundle bundle = new Bundle();
        // The cast needs the argument to be an ArrayList at runtime. Any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) appsInfos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Read from arguments, so a fragment recreated by the state pager adapter gets the same
        // list back.
        allApps = getArguments().getParcelableArrayList("data");
        adapter = new LockSearchAdapter(getContext());
        recyclerView.setAdapter(adapter);
        systemApps = new ArrayList<>();
        // Keeps the input order. For example, entries [sys A, user B, sys C] give [A, C]. An empty
        // list gives an empty adapter.
        for (CommLockInfo appsInfo : allApps) {
            if (appsInfo.isSysApp()) {
                systemApps.add(appsInfo);
            }
        }
        adapter.setData(systemApps);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_lock_app_list;
    }
}
