/*
 * Shows a list of auto-lock delays and broadcasts the user's choice. initViews pairs each title
 * from the lock_time_array resource with a fixed delay, hands the list and the preselected key to
 * LockTimeAdapter, and on selection sends an on_item_click_action broadcast carrying the chosen
 * LockAutoTime and the adapter's isLast flag. Touching outside does not close it, no show or
 * dismiss animation is supplied, and the background dims at 0.9.
 */
package com.ralbelio.cleanmasternew.lock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.applock.adapter.LockTimeAdapter;
import com.ralbelio.cleanmasternew.lock.model.LockAutoTime;

import java.util.ArrayList;
import java.util.List;

public class LockTimeDialog extends BaseDialog {

    private RecyclerView recyclerView;
    private LockTimeAdapter adapter;
    private Context context;
    private List<LockAutoTime> timeItems;
    /**
     * Read only in initViews; calling setSelectedKey afterwards changes this field but not the
     * adapter's selection.
     */
    private String selectedKey;

    public LockTimeDialog(Context context, String selectedKey) {
        super(context);
        this.context = context;
        this.selectedKey = selectedKey;
    }

    @Override
    protected void initViews() {
        setCanceledOnTouchOutside(false);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        String[] titles = context.getResources().getStringArray(R.array.lock_time_array);
        // Delays in milliseconds, matched to titles by index: titles[2] gets 60 * 1000 = 60000.
        // The loop runs over titles.length, so a string array with more than eight entries throws
        // ArrayIndexOutOfBoundsException, and a shorter one leaves the trailing delays unused.
        Long[] times = new Long[]{ 15 * 1000L, 30 * 1000L, 60 * 1000L, 180 * 1000L, 300 * 1000L, 600 * 1000L, 1800 * 1000L, 0L};
        timeItems = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            LockAutoTime item = new LockAutoTime();
            item.setTitle(titles[i]);
            item.setTime(times[i]);

            timeItems.add(item);
        }

        adapter = new LockTimeAdapter(timeItems, context);
        recyclerView.setAdapter(adapter);
        adapter.setSelectedKey(selectedKey);

        adapter.setOnTimeSelectListener(new LockTimeAdapter.TimeSelectListener() {
            @Override
            public void onTimeSelected(LockAutoTime info, boolean isLast) {
                Intent intent = new Intent();
                // putExtra only accepts a Serializable or Parcelable object here, so LockAutoTime
                // must stay one of those; receivers match on the action string set below.
                intent.putExtra("info", info);
                intent.putExtra("isLast", isLast);
                intent.setAction("on_item_click_action");
                context.sendBroadcast(intent);
            }
        });
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lock_select_time;
    }

    @Override
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    @Override
    protected float getDimAmount() {
        return 0.9f;
    }
}
