/*
 * Fragment for the Home page: it shows RAM and storage use and two lists of features. Tapping any
 * feature posts an EventMessage to the EventBus singleton and does nothing else here, so the bus
 * subscriber decides what opens. onResume starts both usage tasks again, and their callbacks go
 * through showUsage, which checks unbinder because the view may already be gone.
 */
package com.ralbelio.cleanmasternew.screen.main.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.adapter.FunctionAdapter;
import com.ralbelio.cleanmasternew.event.bus.EventBus;
import com.ralbelio.cleanmasternew.event.bus.message.EventMessage;
import com.ralbelio.cleanmasternew.screen.PermissionFragment;
import com.ralbelio.cleanmasternew.task.MemoryUsageTask;
import com.ralbelio.cleanmasternew.task.StorageUsageTask;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;
import com.ralbelio.cleanmasternew.utils.AppUtils;

import java.util.Arrays;

/**
 * The Home page: RAM and storage use, and the main features.
 */
public class FragmentHome extends PermissionFragment {

    RecyclerView rcvHorizontal;
    RecyclerView rcvVertical;
    TextView tvMemoryUsed;
    ProgressBar prgMemoryUsed;
    TextView tvStorageUsed;
    ProgressBar prgStorageUsed;
    FrameLayout adPlaceholder;

    private Unbinder unbinder;

    public static FragmentHome newInstance() {
        return new FragmentHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // One handler serves both lists, so a tap only posts the chosen feature on the bus.
        FunctionAdapter.OnFunctionClick post = function -> EventBus.getInstance().post(new EventMessage(function));
        // Three columns fit the three quick features on one row.
        rcvHorizontal.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcvHorizontal.setAdapter(new FunctionAdapter(Arrays.asList(
                BoostScreen.PHONE_BOOST, BoostScreen.CPU_COOLER, BoostScreen.POWER_SAVING), post));
        rcvVertical.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvVertical.setAdapter(new FunctionAdapter(Arrays.asList(
                BoostScreen.JUNK_FILES, BoostScreen.SMART_CHARGE, BoostScreen.GAME_BOOSTER_MAIN, BoostScreen.APP_LOCK), post));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running in onResume refreshes the numbers each time the page comes back, for example
        // after a clean.
        new MemoryUsageTask((used, total) -> showUsage(tvMemoryUsed, prgMemoryUsed, R.string.memory_used, used, total))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new StorageUsageTask((used, total) -> showUsage(tvStorageUsed, prgStorageUsed, R.string.storage_used, used, total))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showUsage(TextView text, ProgressBar progress, int format, long used, long total) {
        // A task can finish after onDestroyView has cleared the unbinder.
        if (unbinder == null) {
            return;
        }
        text.setText(getString(format, AppUtils.formatSize(used), AppUtils.formatSize(total)));
        // Percent of total. For example, used 3 GB of 4 GB gives 300 / 4 = 75. A total of 0 shows
        // 0 instead of dividing by zero.
        progress.setProgress(total > 0 ? (int) (used * 100 / total) : 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Nulling marks the views as unbound for late usage callbacks.
        unbinder = null;
    }
}
