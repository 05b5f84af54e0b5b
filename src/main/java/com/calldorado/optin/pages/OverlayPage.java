/*
 * Runs the overlay (draw over other apps) opt-in screen. A button tap disables the button, opens
 * the system overlay settings with request code 2803, schedules a guide activity after a
 * configured delay, and starts a thread that polls Settings.canDrawOverlays every 200 ms. The
 * volatile polling flag is shared by that thread, the delayed guide runnable and onActivityResult,
 * which clears it to stop both. onActivityResult reports the outcome once through
 * handleOverlayResult and moves to the next page, unless the overlay is forced and still not
 * granted. onResume re-enables the button when the user comes back.
 */
package com.calldorado.optin.pages;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.OptinCallback;
import com.calldorado.optin.OverlayGuideActivity;
import com.calldorado.optin.PreferencesManager;
import com.calldorado.optin.R;
import com.calldorado.optin.Utils;
import com.calldorado.optin.databinding.PageGenericBinding;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

public class OverlayPage extends BasePage{
    public static final String simpleName = OverlayPage.class.getSimpleName();
    private PageGenericBinding binding;


    /**
     * Becomes true on the first tap and is exposed through getOverlayRequested.
     */
    private boolean overlayRequested;
    /**
     * Volatile, so a value written on the main thread is seen by the polling thread.
     */
    private volatile boolean polling = true;
    /**
     * Kept so onActivityResult can check whether polling is still running.
     */
    Thread overlayThread;
    /**
     * handled is never reset in this class, so each page instance reports at most one overlay
     * result.
     */
    boolean handled = false;


    private void requestOverlayPermission() {
        Log.d(simpleName, "checkOverlay: requestedOverlay");
        // Below Android 10, shouldShow reads this flag and hides the page once it is set.
        getPreferences().setOptinOverlayRequested(true);
        Calldorado.sendStat(getOptinActivity(), "optin_permission_overlay_requested");
        Intent settingsIntent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getOptinActivity().getPackageName()));
        // Code 2803 must match the check in onActivityResult.
        startActivityForResult(settingsIntent, 2803);
    }

    private void handleOverlayResult() {
        if (handled) return; //avoid multiple handling
        handled = true;
        // Below API 23 nothing is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(getOptinActivity())) {
                Log.d(simpleName, "onActivityResult: StatConstants.OVERLAY_PERMISSION_ACCEPT");
                Calldorado.sendStat(getOptinActivity(), "optin_permission_overlay_accepted");
                logEvent("optin_notification_overlay_accepted");
                sendOptinEvent("optin_notification_overlay_accepted_first");
                if (isActivityValid()) {
                    Log.d(simpleName, "onActivityResult: StatConstants.FIRST_OVERLAY_PERMISSION_ACCEPT");
                    getOptinActivity().sendFirstTimeStat("optin_permission_overlay_accepted_first");
                    getOptinActivity().sendFirstTimeFirebaseEvent("optin_permission_overlay_accepted_first");
                }
                reportStatus(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 0);
                // The strategy-tagged accepted event is sent only on API 30 and later.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
                    Bundle bundle = new Bundle();
                    bundle.putString("strategy", PreferencesManager.getInstance(getContext()).getOptinOverlayA11StrategyName());
                    FirebaseAnalytics.getInstance(getContext()).logEvent("optin_a11_accepted", bundle);
                    Calldorado.sendStat(getOptinActivity(), "optin_a11_accepted");
                }
            } else {
                Log.d(simpleName, "onActivityResult: StatConstants.OVERLAY_PERMISSION_DENY");
                logEvent("optin_notification_overlay_denied");
                Calldorado.sendStat(getOptinActivity(), "optin_permission_overlay_denied");
                getOptinActivity().setPermissionDenied(true);
                reportStatus(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 1);
            }
        }
    }
    @Override
    public boolean onBackPressed() {
        if (PreferencesManager.getInstance(getOptinActivity()).isOptinOverlayForced()){
            // When the overlay is forced, back closes the task's activities instead of leaving the
            // page.
            getOptinActivity().finishAffinity();
        }
        return false;
    }

    private void onOverlayButtonClicked(View v) {
        startOverlayRequest();
    }

    public static OverlayPage newInstance() {
        Bundle args = new Bundle();
        OverlayPage fragment = new OverlayPage();
        fragment.setArguments(args);
        return fragment;
    }

    private void startOverlayRequest() {
        overlayRequested = true;

        OptinCallback callback = OptinApi.callback;
        if (callback != null) {
            callback.onButtonClicked(OptinCallback.Screens.OVERLAY_SCREEN);
        }

        // The button stays disabled to block repeat taps until onResume re-enables it.
        binding.acceptButton.setEnabled(false);
        // The settings screen opens first, so the delayed guide and the relaunch from the poller
        // both land on top of it.
        requestOverlayPermission();
        scheduleGuideActivity();
        startOverlayPolling();

        logEvent("optin_notification_overlay_requested");
        if (isActivityValid()) {
            getOptinActivity().sendFirstTimeStat("optin_cta_overlay_first");
            getOptinActivity().sendFirstTimeFirebaseEvent("optin_cta_overlay_first");
        }
    }


    private void setOverlayImage() {
            binding.image.setImageResource(R.drawable.optin_overlay_image);
    }

    private void setupTexts() {
        binding.title.setText(getString(R.string.optin_overlay_title));
        binding.body.setText(getString(R.string.optin_overlay_body));
        binding.acceptButton.setText(getString(R.string.optin_overlay_button));
        binding.footer.setText(
                getPreferences().getHeaderTextOverlay());
    }

    private void setImageVisibility(int visibility) {
        binding.image.setVisibility(visibility);
    }

    @Override
    public String getPageName() {
        return simpleName;
    }

    @Override
    protected void setBinding(Object binding) {
        if (binding instanceof PageGenericBinding) {
            this.binding = (PageGenericBinding) binding;
        }
    }


    // Shows the overlay guide on top of the settings screen after a delay
    private void scheduleGuideActivity() {
        Intent guideIntent = new Intent(getOptinActivity(), OverlayGuideActivity.class);
        // Handler() uses the looper of the calling thread, here the click handler on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The guide is skipped if the fragment was detached or onActivityResult has
                // already stopped polling.
                if (isAdded() && polling) {
                    startActivity(guideIntent);
                }
            }
        }, getPreferences().getOverlayTutorialDelayMs());
    }

    // Polls until the overlay permission is granted, then brings the opt-in activity back
    private void startOverlayPolling() {
        try {
            polling = true;
            int maxTries = 100; //for 200 millis sleep time this is 20 sec timeout
            overlayThread = new Thread() {
                @Override
                public void run() {
                    int i = 0;
                    // The loop stops on a grant, on polling being cleared, or after 100 checks.
                    while (!Settings.canDrawOverlays(getOptinActivity()) && polling &&
                            i < maxTries) {
                        i++;
                        try {
                            Log.d(simpleName, "run: still no permission");
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Example: a grant seen at i = 5 relaunches the activity. If i reaches 100 the
                    // loop has timed out and nothing happens, even if the grant arrives on that
                    // last check.
                    if (polling && i < maxTries) { //still polling and no timeout
                        if (getOptinActivity() != null && isAdded()) {
                            Intent activityIntent = new Intent(getOptinActivity(), OptinActivity.class);
                            activityIntent.putExtra("from_overlay", true);
                            // CLEAR_TOP brings the existing OptinActivity back above the settings
                            // screen, and the from_overlay extra marks this return path.
                            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(activityIntent);
                        }
                    }
                }
            };
            overlayThread.start();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean shouldShow(OptinActivity activity) {
        PreferencesManager manager = PreferencesManager.getInstance(activity);
        // Example: on Android 9, with the overlay not granted, SYSTEM_ALERT_WINDOW declared,
        // target SDK 30 and a request made before, the result is false. On Android 10 and later
        // the last term is always true, so the page returns until the permission is granted.
        return (Build.VERSION.SDK_INT >= 23 &&
                !Settings.canDrawOverlays(activity)&&
                Utils.hasDeclaredPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW)
                && Utils.getTargetSdkVersion(activity) >= 23
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                !manager.isOptinOverlayRequested()));
    }

    public boolean getOverlayRequested() {
        return overlayRequested;
    }


    public void setupCustomViews() {
        binding.footer.setTextColor(
                Utils.getHeaderColors(getContext()).get(0));
        int primaryColor = getPreferences().getPrimaryColor();
        binding.title.setTextColor(primaryColor);
        binding.body.setTextColor(primaryColor);
        binding.acceptButton.setTextColor(
                getPreferences().getCtaTextColor());
        binding.title.setText(
                getPreferences().getOverlayPermissionTitleText());
        binding.acceptButton.setText(
                getPreferences().getCtaButtonOverlayText());
        binding.footer.setText(
                getPreferences().getHeaderTextOverlay());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {

                String largeText = getString(R.string.optin_overlay_body);
                // Strategy 3 selects the alternate body text.
                if (PreferencesManager.getInstance(getOptinActivity()).getOptinOverlayA11Strategy() == 3) {
                    largeText = getString(R.string.optin_overlay_body_alt);
                }

                // Parsed as legacy HTML; on any exception the body keeps the resource text from
                // setupTexts.
                binding.body.setText(HtmlCompat.fromHtml(largeText, HtmlCompat.FROM_HTML_MODE_LEGACY));
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(simpleName, "onActivityResult: ");
        if (requestCode == 2803) {
            // polling is cleared only while the thread is alive. Once the thread has ended, the
            // flag keeps its value.
            if (overlayThread != null && overlayThread.isAlive()) {
                Log.d(simpleName, "onActivityResult: ALIVE");
                polling = false; //stops the polling thread
            }
            handleOverlayResult();

            // When the overlay is not forced, the page always advances.
            if (!PreferencesManager.getInstance(getOptinActivity()).isOptinOverlayForced()){
                getOptinActivity().moveToNextPage();
            } else {
                // When forced on API 23 and later, the page advances only once the overlay is
                // granted; otherwise the user stays on this page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(
                            getOptinActivity())) {
                        getOptinActivity().moveToNextPage();
                    }
                } else {
                    getOptinActivity().moveToNextPage();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(simpleName, "onRequestPermissionsResult requestCode = " + requestCode + ",\n" +
                        "permissions = " + Arrays.toString(permissions) + ",\n" +
                        "grantResults = " + Arrays.toString(grantResults));

    }

    @Override
    protected void setupViews(View root) {
        Log.d(simpleName, "layoutReady: ");

        // Only the stat is guarded; the binding calls below run without an activity check.
        if (getOptinActivity() != null) {
            Calldorado.sendStat(getOptinActivity(), "optin_screen_overlay_shown");
        }
        binding.acceptButton.setOnClickListener(this::onOverlayButtonClicked);

        setImageVisibility(View.VISIBLE);
        setupTexts();
        setOverlayImage();
        setupCustomViews();
        logEvent("optin_notification_overlay_shown");
        sendOptinEvent("optin_notification_overlay_shown_first");

        // The strategy-tagged asked event is sent only on API 30 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            Bundle bundle = new Bundle();
            bundle.putString("strategy", PreferencesManager.getInstance(getContext()).getOptinOverlayA11StrategyName());
            FirebaseAnalytics.getInstance(getContext()).logEvent("optin_a11_asked", bundle);
            Calldorado.sendStat(getOptinActivity(), "optin_a11_asked");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_generic;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the button that startOverlayRequest disabled, once the user returns from
        // settings or the guide.
        binding.acceptButton.setEnabled(true);
        Log.d(simpleName, "onResume: ");
    }
}
