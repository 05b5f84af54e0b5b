/*
 * Fragment counterpart of PermissionActivity's storage and overlay gates, with its own queued task
 * list separate from the host's. A request method queues the task and either runs it or shows
 * DialogAskPermission; the storage prompt and overlay settings page are launched from the fragment
 * itself, so their results return to this fragment's callbacks, which re-check and run the queue.
 * Feature selection is not handled here but forwarded to the host activity. onViewCreated applies
 * the same status bar padding the activity applies in setContentView.
 */
package com.ralbelio.cleanmasternew.screen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.dialog.DialogAskPermission;
import com.ralbelio.cleanmasternew.screen.guildPermission.GuildPermissionActivity;
import com.ralbelio.cleanmasternew.screen.listAppSelect.AppSelectActivity;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;
import com.ralbelio.cleanmasternew.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PermissionFragment extends Fragment {
    private View paddingLayout;
    /**
     * Separate from the host activity's list; each request method here clears it and adds one
     * task, and the activity's callbacks never run tasks queued in it.
     */
    private List<Callable<Void>> pendingTasks = new ArrayList<>();

    public void openIgnoreAppList() {
        AppSelectActivity.start(getActivity(), AppSelectActivity.ListType.IGNORE);
    }

    public void openVirusWhiteList() {
        AppSelectActivity.start(getActivity(), AppSelectActivity.ListType.WHILE_LIST_VIRUS);
    }

    /**
     * Same rules as the activity version. All host access goes through getActivity, so
     * the fragment must be attached when this is called.
     */
    public void requestStoragePermission(Callable<Void> task) throws Exception {
        pendingTasks.clear();
        pendingTasks.add(task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int read = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int write = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (read != PackageManager.PERMISSION_GRANTED || write != PackageManager.PERMISSION_GRANTED) {
                // The dialog is shown in the host's fragment manager, yet its action calls this
                // fragment's requestStoragePermissions.
                DialogAskPermission.newInstance(Manifest.permission.READ_EXTERNAL_STORAGE, () -> requestStoragePermissions())
                        .show(getActivity().getSupportFragmentManager(), DialogAskPermission.class.getName());
                return;
            }
        }
        task.call();
    }

    /**
     * Below Marshmallow or with overlay access the task runs at once and its exceptions reach the
     * caller; otherwise it waits for code 113 in this fragment's onActivityResult.
     */
    public void requestOverlayPermission(Callable<Void> task) throws Exception {
        pendingTasks.clear();
        pendingTasks.add(task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
            DialogAskPermission.newInstance(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, () -> openOverlaySettings())
                    .show(getActivity().getSupportFragmentManager(), DialogAskPermission.class.getName());
            return;
        }
        task.call();
    }

    private void requestStoragePermissions() {
        // Fragment.requestPermissions delivers the code 111 result to this fragment's
        // onRequestPermissionsResult, which runs this fragment's list.
        requestPermissions(
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 111);
    }

    private void openOverlaySettings() {
        // getActivity must be non-null here, since the package name comes from the host.
        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
        // The fragment's own startActivityForResult sends the code 113 result to this fragment's
        // onActivityResult.
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri), 113);
        GuildPermissionActivity.start(getActivity(), Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
    }

    /**
     * Same rule as the activity version: the queued task runs once overlays are allowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is not cleared, so after overlays are allowed the same task stays queued until
        // the next request call.
        if (requestCode == 113 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getActivity())) {
            runPendingTasks();
        }
    }

    /**
     * Same rule as the activity version: code 111 with the first permission granted runs the
     * queued task once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Does not call super, and an empty grantResults counts as a refusal, leaving the task
        // queued.
        if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            runPendingTasks();
            pendingTasks.clear();
        }
    }

    /**
     * A failing task is printed and skipped, so later ones still run.
     */
    private void runPendingTasks() {
        for (Callable<Void> task : pendingTasks) {
            try {
                task.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires the host to be a PermissionActivity, since the cast fails otherwise; when detached,
     * the selection is dropped.
     */
    public void onFeatureSelected(final BoostScreen featureType) {
        if (getActivity() != null) ((PermissionActivity) getActivity()).onFeatureSelected(featureType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        paddingLayout = view.findViewById(R.id.layout_padding);
        if (paddingLayout != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (AppUtils.getStatusBarHeight(getActivity()) > 0) {
                    paddingLayout.setPadding(0,
                            AppUtils.getStatusBarHeight(getActivity()),
                            0, 0);
                }
            }
            AppUtils.setupStatusBar(getActivity());
        }
    }
}
