/*
 * Builds the page list from the stored order, using a separate order on Android Q and later, and
 * keeps only the pages whose shouldShow is true. Each page is told its position for the progress
 * bar, and the pages are shown one at a time in a single container. Completing or skipping a page,
 * or returning from settings, calls moveToNextPage, and running past the last page ends the flow
 * through finishOptin. Pages report back through the public methods here.
 */
package com.calldorado.optin;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.calldorado.Calldorado;
import com.calldorado.optin.lists.PageList;
import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.pages.BasePage;
import com.calldorado.optin.pages.ChinesePage;
import com.calldorado.optin.pages.LocationPage;
import com.calldorado.optin.pages.OverlayPage;
import com.calldorado.optin.pages.WelcomePage;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Shows the pending opt-in pages one after another, in the order the preferences give, and tells
 * the callback when the flow ends.
 */
public class OptinActivity extends FragmentActivity {

    private static final String TAG = "OptinActivity";

    public enum ActivityFinishingSource {
        BY_PAGE, BY_LAST_PAGE
    }

    private final PageList pages = new PageList();
    /**
     * -1 means no page has been shown yet, so the first moveToNextPage shows page 0.
     */
    private int currentPage = -1;
    private ThirdPartyList thirdPartyList;
    private boolean permissionDenied;
    /**
     * Set by a page before it opens settings; onResume reads it and moves on when the user comes
     * back.
     */
    private boolean sentToSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew below, so none is restored from a saved state.
        super.onCreate(null);
        setContentView(R.layout.optin_activity);
        PreferencesManager preferences = PreferencesManager.getInstance(this);
        // A list passed in the intent, as OptinApi.startOptin does, wins over the stored one.
        thirdPartyList = getIntent().hasExtra("THIRD_PARTY_LIST_BUNDLE")
                ? Utils.parseThirdPartyList(getIntent()) : ThirdPartyList.restoreListFromPref(this);
        // An opening from the overlay doesn't count as a new showing, so the counter and timestamp
        // are left as they were.
        if (!getIntent().getBooleanExtra("from_overlay", false)) {
            preferences.incrementOptinCount();
            preferences.setOptinShownTimestamp(System.currentTimeMillis());
        }

        ArrayList<String> order = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? preferences.getScreensOrderQ() : preferences.getScreensOrder();
        for (String name : order) {
            BasePage page = createPage(name);
            page.setActivity(this);
            // A page whose shouldShow is false is never shown and doesn't count toward the
            // progress total.
            if (page.shouldShow(this)) {
                pages.add(page);
            }
        }
        // Done after filtering, so positions count only shown pages: three shown out of four named
        // gives positions 0, 1 and 2 of 3.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setProgress(i, pages.size());
        }
        Log.d(TAG, "onCreate: " + pages.size() + " pages of " + order);
        moveToNextPage();
    }

    /**
     * Any name that matches none of the three falls through to ChinesePage rather than failing.
     */
    private static BasePage createPage(String name) {
        if (WelcomePage.simpleName.equals(name)) {
            return WelcomePage.newInstance();
        } else if (LocationPage.simpleName.equals(name)) {
            return LocationPage.newInstance();
        } else if (OverlayPage.simpleName.equals(name)) {
            return OverlayPage.newInstance();
        }
        return ChinesePage.newInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the auto-start settings a page sent the user to.
        if (sentToSettings) {
            sentToSettings = false;
            moveToNextPage();
        }
    }

    public void moveToNextPage() {
        currentPage++;
        // With no pages at all, the first call ends the flow at once, with index 0 and no page
        // name.
        if (currentPage >= pages.size()) {
            finishOptin(ActivityFinishingSource.BY_LAST_PAGE, currentPage, null);
            return;
        }
        // commitAllowingStateLoss lets the switch go through after the state has been saved
        // without throwing, though the change may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.optin_page_container, pages.get(currentPage))
                .commitAllowingStateLoss();
    }

    /**
     * Stores the third-party list once the terms are accepted, reminds the user of denied
     * permissions by a notification, and tells the callback that the flow ended.
     */
    public void finishOptin(ActivityFinishingSource source, int pageIndex, String pageName) {
        Log.d(TAG, "finishOptin: " + source + " at " + pageIndex + " " + pageName);
        // The list is stored only once the terms are accepted, so a list from the intent is
        // otherwise not saved.
        if (thirdPartyList != null && OptinApi.Legality.areTermsAccepted(this)) {
            ThirdPartyList.saveListToPref(this, thirdPartyList);
        }
        if (permissionDenied && PreferencesManager.getInstance(this).shouldSendNotification()) {
            Utils.sendPermissionNotification(this);
        }
        // The callback is static and set by OptinApi.startOptin; in a process where it was never
        // set, such as one opened from the notification, it is null and skipped.
        if (OptinApi.callback != null) {
            OptinApi.callback.onOptinFinished();
        }
        finish();
    }

    public void onPageCompleted(BasePage page) {
        moveToNextPage();
    }

    public void onPageSkipped(boolean skipped) {
        moveToNextPage();
    }

    public void onSentToSettings() {
        sentToSettings = true;
    }

    @Override
    public void onBackPressed() {
        // A page that handles back itself returns false.
        if (currentPage >= pages.size() || pages.get(currentPage).onBackPressed()) {
            super.onBackPressed();
        }
    }

    /** The callers send it only on the first opt-in (see Utils.shouldShowOptin). */
    public void sendFirstTimeStat(String stat) {
        Calldorado.sendStat(this, stat);
    }

    public void sendFirstTimeFirebaseEvent(String event) {
        FirebaseAnalytics.getInstance(this).logEvent(event, null);
    }

    public void setPermissionDenied(boolean permissionDenied) {
        this.permissionDenied = permissionDenied;
    }

    public boolean shouldLogEvents() {
        return true;
    }
}
