/*
 * Fragment for the Tools page: two two-column grids built from AppFunction.toolFunctions and
 * AppFunction.otherFunctions. A tap posts an EventMessage to the EventBus singleton, as on Home,
 * so the bus subscriber opens the feature.
 */
package com.ralbelio.cleanmasternew.screen.main.tool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.adapter.FunctionAdapter;
import com.ralbelio.cleanmasternew.event.bus.EventBus;
import com.ralbelio.cleanmasternew.event.bus.message.EventMessage;
import com.ralbelio.cleanmasternew.screen.PermissionFragment;
import com.ralbelio.cleanmasternew.utils.AppFunction;

import java.util.Arrays;

/**
 * The Tools page: the clean and boost tools, and the security tools.
 */
public class FragmentTool extends PermissionFragment {

    RecyclerView rcvCleanBoost;
    RecyclerView rcvSecurity;
    FrameLayout adPlaceholder;

    private Unbinder unbinder;

    public static FragmentTool newInstance() {
        return new FragmentTool();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tool, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Both grids share this handler; the fragment itself never starts a screen.
        FunctionAdapter.OnFunctionClick post = function -> EventBus.getInstance().post(new EventMessage(function));
        rcvCleanBoost.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcvCleanBoost.setAdapter(new FunctionAdapter(Arrays.asList(AppFunction.toolFunctions), post));
        rcvSecurity.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcvSecurity.setAdapter(new FunctionAdapter(Arrays.asList(AppFunction.otherFunctions), post));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nothing asynchronous touches the views here, so no null flag is kept after unbinding.
        unbinder.unbind();
    }
}
