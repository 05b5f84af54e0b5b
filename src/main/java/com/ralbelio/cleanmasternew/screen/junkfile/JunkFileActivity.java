/*
 * Scans for junk, lets the user choose what to delete and runs the clean. onCreate starts one
 * spinner per junk type and launches JunkScanTask, which calls back here. onJunkFound adds to the
 * running total, onTypeScanned stops the spinner for that type, and onScanFinished hands the
 * grouped items to JunkExpandableAdapter. The adapter reports check and click changes back, and
 * the check handlers keep group and item selection consistent. clickClean deletes the selected
 * paths, then plays CleanJunkFileView and opens the result screen when it ends.
 */
package com.ralbelio.cleanmasternew.screen.junkfile;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;
import com.ralbelio.cleanmasternew.adapter.JunkExpandableAdapter;
import com.ralbelio.cleanmasternew.model.AppItem;
import com.ralbelio.cleanmasternew.model.GroupItem;
import com.ralbelio.cleanmasternew.task.JunkScanTask;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;
import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.widget.AnimatedExpandableListView;
import com.ralbelio.cleanmasternew.widget.CleanJunkFileView;
import com.ralbelio.cleanmasternew.widget.RotateLoading;
import com.welrozo.duplicatefileremover.utils.FileSizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans for junk, lists it by type for the user to choose, deletes what stays checked and opens
 * the result screen after the clean animation.
 */
public class JunkFileActivity extends PermissionActivity
        implements JunkScanTask.JunkScanListener, JunkExpandableAdapter.JunkActionListener {

    /**
     * About how long the clean animation steps through the cleaned items.
     */
    private static final int CLEAN_ANIMATION_TIME = 3000;

    AnimatedExpandableListView mJunkListView;
    TextView mTvTotalCache;
    TextView mTvType;
    TextView mTvNoJunk;
    Button mBtnCleanUp;
    View mViewLoading;
    RotateLoading mRotateloadingApks;
    RotateLoading mRotateloadingCache;
    RotateLoading mRotateloadingDownloadFiles;
    RotateLoading mRotateloadingLargeFiles;
    TextView tvPkgName;
    LottieAnimationView avProgress;
    TextView tvCalculating;
    TextView tvToolbar;
    ImageView imBack;
    CleanJunkFileView mCleanJunkFileView;
    FrameLayout adPlaceholder;

    private Unbinder unbinder;
    private JunkScanTask scanTask;
    /**
     * Index order matters: onTypeScanned uses the scan's type number directly as the index, so
     * types 0 to 3 map to apks, cache, download files and large files.
     */
    private RotateLoading[] loadings;
    /**
     * Empty until onScanFinished replaces it, so clickClean before the scan ends deletes nothing.
     */
    private List<GroupItem> groups = new ArrayList<>();
    private JunkExpandableAdapter adapter;
    /**
     * Running sum of every item reported by onJunkFound. It is never reset.
     */
    private long totalSize;

    public static void start(Context context) {
        context.startActivity(new Intent(context, JunkFileActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_file);
        unbinder = ButterKnife.bind(this);
        loadings = new RotateLoading[]{mRotateloadingApks, mRotateloadingCache, mRotateloadingDownloadFiles,
                mRotateloadingLargeFiles};
        for (RotateLoading loading : loadings) {
            loading.start();
        }
        // Shows the formatted zero total before the first item arrives.
        showTotal();
        scanTask = new JunkScanTask(this, this);
        scanTask.execute();
    }

    @Override
    protected void onDestroy() {
        scanTask.cancel(true);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The total splits into number and unit, e.g. "12.5" and "MB".
     */
    private void showTotal() {
        // Relies on the formatted text containing a space. Text without one would leave no
        // size[1].
        String[] size = FileSizeUtils.format(totalSize).split(" ");
        mTvTotalCache.setText(size[0]);
        mTvType.setText(size[1]);
    }

    @Override
    public void onJunkFound(AppItem item) {
        totalSize += item.getSize();
        showTotal();
        tvPkgName.setText(item.getPath());
    }

    @Override
    public void onTypeScanned(int type) {
        loadings[type].stop();
    }

    @Override
    public void onScanFinished(List<GroupItem> groups) {
        // The adapter is created only when there are groups, so the check and click callbacks that
        // use it only arrive with a non-null adapter.
        this.groups = groups;
        mViewLoading.setVisibility(View.GONE);
        tvPkgName.setVisibility(View.GONE);
        if (groups.isEmpty()) {
            tvCalculating.setVisibility(View.GONE);
            mJunkListView.setVisibility(View.GONE);
            mTvNoJunk.setVisibility(View.VISIBLE);
            return;
        }
        tvCalculating.setText(R.string.junk_found);
        adapter = new JunkExpandableAdapter(this, groups, this);
        mJunkListView.setAdapter(adapter);
    }

    @Override
    public void onGroupCheckChanged(int groupPosition, boolean isChecked) {
        // Checking a group sets every child the same way.
        GroupItem group = groups.get(groupPosition);
        group.setSelected(isChecked);
        for (AppItem item : group.getChildren()) {
            item.setSelected(isChecked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A group stays checked while all its items are.
     */
    @Override
    public void onChildCheckChanged(int groupPosition, int childPosition, boolean isChecked) {
        GroupItem group = groups.get(groupPosition);
        group.getChildren().get(childPosition).setSelected(isChecked);
        // `all` starts true and is ANDed with each child. For example, children [true, false] give
        // false, and a group with no children stays true.
        boolean all = true;
        for (AppItem item : group.getChildren()) {
            all &= item.isSelected();
        }
        group.setSelected(all);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupClicked(int groupPosition) {
        if (mJunkListView.isGroupExpanded(groupPosition)) {
            mJunkListView.collapseGroupWithAnimation(groupPosition);
        } else {
            mJunkListView.expandGroupWithAnimation(groupPosition);
        }
    }

    /**
     * Deletes the checked files and caches; with nothing checked nothing happens.
     */
    public void clickClean() {
        List<AppItem> cleaned = new ArrayList<>();
        for (GroupItem group : groups) {
            for (AppItem item : group.getChildren()) {
                if (item.isSelected()) {
                    // Deletion runs here on the UI thread in group order, before any animation
                    // starts.
                    AppUtils.delete(new File(item.getPath()));
                    cleaned.add(item);
                }
            }
        }
        if (cleaned.isEmpty()) {
            return;
        }
        // Disabling the button keeps a second tap from starting another clean while the animation
        // plays.
        mBtnCleanUp.setEnabled(false);
        // Time per item is 3000 / count + 1 ms. With 4 items that is 751 ms each; with 5000 items
        // it is 1 ms each, so the total runs past 3000.
        mCleanJunkFileView.show(cleaned, CLEAN_ANIMATION_TIME / cleaned.size() + 1, () -> {
            openResultScreen(BoostScreen.JUNK_FILES);
            finish();
        });
    }
}
