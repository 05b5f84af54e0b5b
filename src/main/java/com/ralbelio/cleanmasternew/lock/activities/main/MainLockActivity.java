/*
 * Shows the app-lock main screen as a two-tab pager, one tab for system apps and one for user
 * apps, plus a settings button and a search field that opens a search dialog. initData creates the
 * dialog and makes sure the lock service is running. initViews finds the views, swaps in a themed
 * progress drawable and asks the presenter for the first refresh. The presenter answers through
 * showAppLists and setProgressVisible. Each refresh, including the one that runs when the search
 * dialog is dismissed, rebuilds both fragments and a new pager adapter.
 */
package com.ralbelio.cleanmasternew.lock.activities.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.core.base.BaseActivity;
import com.ralbelio.cleanmasternew.core.mvp.contract.MainLockView;
import com.ralbelio.cleanmasternew.core.mvp.presenter.MainLockPresenter;
import com.ralbelio.cleanmasternew.helper.ThemeHelper;
import com.ralbelio.cleanmasternew.lock.activities.setting.LockSettingLockActivity;
import com.ralbelio.cleanmasternew.lock.model.CommLockInfo;
import com.ralbelio.cleanmasternew.lock.services.LockService;
import com.ralbelio.cleanmasternew.lock.services.ServiceManager;
import com.ralbelio.cleanmasternew.lock.widget.SearchLockDialog;
import com.google.android.material.tabs.TabLayout;
import com.jpardogo.android.googleprogressbar.library.ChromeFloatingCirclesDrawable;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;

import java.util.ArrayList;
import java.util.List;

public class MainLockActivity extends BaseActivity implements MainLockView, View.OnClickListener {
    private MainLockPresenter presenter;
    private MainLockActivity.LockPagerAdapter pagerAdapter;
    private List<String> tabTitles;
    private List<Fragment> fragments;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout progressContainer;
    /**
     * Created in initData. Its dismiss listener, set in bindListeners, triggers a presenter
     * refresh.
     */
    private SearchLockDialog dialog;
    private ImageView settingButton;
    private TextView searchField;
    private GoogleProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_main;
    }


    @Override
    protected void bindListeners() {
        // Relies on initViews and initData having already run, because it uses the views and the
        // dialog they create.
        settingButton.setOnClickListener(this);
        searchField.setOnClickListener(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Rebuilds the tabs from fresh presenter results once the search dialog closes.
                presenter.refresh(MainLockActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        dialog = new SearchLockDialog(this);

        // Start the lock service if it is not running yet
        if (!ServiceManager.getInstance().with(this).isServiceRunning(LockService.class)) {
            ServiceManager.getInstance().with(this).startService(LockService.class);
        }
        // Runs every time, whether the service was already running or was just started.
        ServiceManager.getInstance().with(this).refreshLockService();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        settingButton = findViewById(R.id.btn_setting);
        searchField = findViewById(R.id.edit_search);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        progressBar = findViewById(R.id.google_progress);
        progressContainer = findViewById(R.id.view_progress);

        Drawable indeterminateDrawable = new ChromeFloatingCirclesDrawable.Builder(this)
                .colors(ThemeHelper.getThemeColor(this))
                .build();
        // Keeps the old drawable's bounds before the swap, because a new Drawable starts with
        // empty bounds and would draw at zero size until they are set.
        Rect localBounds = progressBar.getIndeterminateDrawable().getBounds();
        progressBar.setIndeterminateDrawable(indeterminateDrawable);
        progressBar.getIndeterminateDrawable()
                .setBounds(localBounds);

        presenter = new MainLockPresenter(this, this);
        // First load of the list. Results come back through showAppLists.
        presenter.refresh(this);
    }


    @Override
    public void showAppLists(List<CommLockInfo> results) {
        // Counts split on isSysApp, the same test each fragment filters with, so each tab title
        // matches its list. For example, 3 system and 5 user entries give "System Apps (3)" and
        // "User Apps (5)".
        int systemAppCount = 0;
        int userAppCount = 0;
        for (CommLockInfo lockInfo : results) {
            if (lockInfo.isSysApp()) {
                systemAppCount++;
            } else {
                userAppCount++;
            }
        }

        tabTitles = new ArrayList<>();
        tabTitles.add("System Apps" + " (" + systemAppCount + ")");
        tabTitles.add("User Apps" + " (" + userAppCount + ")");

        // Both fragments receive the full list and filter it themselves.
        SystemAppsFragment systemAppsFragment =
                SystemAppsFragment.newSystemAppsInstance(results);
        UserAppsFragment
                userAppsFragment = UserAppsFragment.newUserAppsInstance(results);
        fragments = new ArrayList<>();
        fragments.add(systemAppsFragment);
        fragments.add(userAppsFragment);
        // Index 0 is the system tab and index 1 is the user tab in both lists, so titles and
        // fragments line up by position. Each call replaces the previous adapter.
        pagerAdapter = new LockPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The tab labels are taken from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id, since one listener serves both the settings button and the search
        // field.
        if (id == R.id.btn_setting) {
            startActivity(new Intent(MainLockActivity.this, LockSettingLockActivity.class));
        } else if (id == R.id.edit_search) {
            dialog.show();
        }
    }

    /**
     * getCount, getPageTitle and getItem return the title count, the title at a position and the fragment at a position.
     * Both lists must be the same size.
     */
    public class LockPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;
        private List<Fragment> fragments;

        public LockPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The page count comes from titles alone, while getItem indexes fragments at the same
            // position.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden container takes no layout space.
        progressContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
