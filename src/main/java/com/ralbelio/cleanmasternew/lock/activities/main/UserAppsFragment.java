/*
 * Shows only the user apps from a list passed in through fragment arguments. The factory stores
 * the full list under "data". initView reads it back, keeps the entries whose isSysApp is false
 * and gives them to a LockSearchAdapter.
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

public class UserAppsFragment extends BaseFragment {

    private LockSearchAdapter adapter;
    private List<CommLockInfo> userApps;
    private List<CommLockInfo> allApps;
    private RecyclerView recyclerView;

    public static UserAppsFragment newUserAppsInstance(List<CommLockInfo> all) {
        UserAppsFragment fragment = new UserAppsFragment();
        Bundle bundle = new Bundle();
        // The cast needs the argument to be an ArrayList at runtime. Any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) all);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_lock_app_list;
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

        userApps = new ArrayList<>();
        // Keeps the input order. For example, entries [sys A, user B, user C] give [B, C]. An
        // empty list gives an empty adapter.
        for (CommLockInfo appsInfo : allApps) {
            if (!appsInfo.isSysApp()) {
                userApps.add(appsInfo);
            }
        }
        adapter.setData(userApps);
    }
}
