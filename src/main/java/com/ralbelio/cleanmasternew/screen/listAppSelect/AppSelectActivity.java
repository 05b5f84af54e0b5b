/*
 * Lets the user check which launchable apps belong to either the ignore list or the antivirus
 * white list. The ListType extra decides which AlarmScheduler collection savedList reads, and
 * which setter clickBack writes. LauncherAppsTask delivers the apps to onAppsLoaded, which
 * pre-checks those already saved. clickBack merges the checks into the saved collection, stores it
 * and closes.
 */
package com.ralbelio.cleanmasternew.screen.listAppSelect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.ralbelio.cleanmasternew.adapter.AppSelectAdapter;
import com.ralbelio.cleanmasternew.model.RunningAppInfo;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.task.LauncherAppsTask;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The launchable user apps with check boxes, for the ignore list (never boosted) or the virus
 * white list (never reported by the antivirus). The toolbar action saves the checked apps.
 */
public class AppSelectActivity extends PermissionActivity implements LauncherAppsTask.LauncherAppsListener {

    /**
     * Intent extra holding the ListType enum, which is read back with getSerializableExtra.
     */
    private static final String KEY_LIST_TYPE = "list type";

    public enum ListType {
        IGNORE, WHILE_LIST_VIRUS
    }

    ImageView imBack;
    TextView tvToolbar;
    RecyclerView rcvApp;
    GoogleProgressBar mGoogleProgressBar;
    TextView tvContent;
    ImageView imActionToolbar;

    private Unbinder unbinder;
    private ListType type;
    private List<RunningAppInfo> apps = new ArrayList<>();

    public static void start(Context context, ListType type) {
        context.startActivity(new Intent(context, AppSelectActivity.class).putExtra(KEY_LIST_TYPE, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_select);
        unbinder = ButterKnife.bind(this);
        // Any value other than IGNORE, including a missing extra, selects the virus white list
        // here and in savedList.
        type = (ListType) getIntent().getSerializableExtra(KEY_LIST_TYPE);
        boolean ignore = type == ListType.IGNORE;
        tvToolbar.setText(ignore ? R.string.setting_ignore_list : R.string.virus_white_list);
        tvContent.setText(ignore ? R.string.ignore_list_content : R.string.virus_white_list_content);
        rcvApp.setLayoutManager(new LinearLayoutManager(this));
        new LauncherAppsTask(this, this).execute();
    }

    private Collection<String> savedList() {
        return type == ListType.IGNORE ? AlarmScheduler.getIgnoredPackages() : AlarmScheduler.getVirusWhiteList();
    }

    @Override
    public void onAppsLoaded(List<RunningAppInfo> appInfoList) {
        // The task can finish after onDestroy has cleared the unbinder.
        if (unbinder == null) {
            return;
        }
        apps = appInfoList;
        Collection<String> saved = savedList();
        for (RunningAppInfo app : apps) {
            // An app starts checked exactly when its package is already in the saved list.
            app.setChecked(saved.contains(app.getPackageName()));
        }
        mGoogleProgressBar.setVisibility(View.GONE);
        rcvApp.setAdapter(new AppSelectAdapter(apps));
    }

    void clickBack(View view) {
        // Starts from the saved collection, so saved packages that are not among the shown apps
        // stay in the list. For example, saved {a, x}, with a unchecked and b checked, becomes {x,
        // b}.
        Collection<String> checked = savedList();
        for (RunningAppInfo app : apps) {
            if (app.isChecked()) {
                checked.add(app.getPackageName());
            } else {
                checked.remove(app.getPackageName());
            }
        }
        if (type == ListType.IGNORE) {
            AlarmScheduler.setIgnoredPackages(checked);
        } else {
            AlarmScheduler.setVirusWhiteList(checked);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Null marks the views as gone for onAppsLoaded.
        unbinder = null;
    }
}
