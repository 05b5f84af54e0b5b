/*
 * Steps the system app details screen through a force stop for the head of pendingApps.
 * ForceStopTask sets the list, opens a details screen and calls startForceStop. The first event
 * after that clicks the Force stop text, and a later event clicks the dialog's positive button.
 * The service then drops the head, disarms itself and goes back. stopping and stopPressed form
 * this two-step state, and instance is non-null only while the system has the service connected.
 */
package com.ralbelio.cleanmasternew.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.model.RunningAppInfo;
import com.ralbelio.cleanmasternew.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presses "Force stop" and its confirmation on each app details screen that ForceStopTask opens,
 * then goes back. Set up while the user has it turned on in the accessibility settings.
 */
public class ForceStopAccessibility extends AccessibilityService {

    /**
     * Set in onServiceConnected and cleared in onUnbind, so callers get null while the service is
     * turned off.
     */
    private static ForceStopAccessibility instance;

    /**
     * Apps still to stop, head first; replaced in full by setPendingApps after filtering through
     * AppUtils.filterApps.
     */
    private List<RunningAppInfo> pendingApps = new ArrayList<>();
    /**
     * True from startForceStop until the confirmation has been clicked.
     */
    private boolean stopping;
    /**
     * True once Force stop has been clicked and the dialog is expected.
     */
    private boolean stopPressed;

    public static ForceStopAccessibility getInstance() {
        return instance;
    }

    public void setPendingApps(List<RunningAppInfo> apps) {
        pendingApps = AppUtils.filterApps(apps);
    }

    /**
     * Arms the service for the details screen that has just been opened.
     */
    public void startForceStop() {
        // With an empty list the service stays disarmed, so remove(0) below never runs on an empty
        // list.
        stopping = !pendingApps.isEmpty();
        stopPressed = false;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        // Every event type is handled the same way; events are ignored while disarmed or when
        // there is no active window.
        if (!stopping || root == null) {
            return;
        }
        if (stopPressed) {
            // The confirmation dialog's positive button.
            if (click(root.findAccessibilityNodeInfosByViewId("android:id/button1"))) {
                // Only the confirm click drops the app. If Force stop cannot be clicked, for
                // example when it is disabled, the service stays armed and the app remains at the
                // head.
                pendingApps.remove(0);
                stopping = false;
                performGlobalAction(GLOBAL_ACTION_BACK);
            }
        } else if (click(root.findAccessibilityNodeInfosByText(getString(R.string.force_stop)))) {
            stopPressed = true;
        }
    }

    /**
     * Clicks the first enabled clickable node; false when there is none, e.g. an app already stopped.
     */
    private static boolean click(List<AccessibilityNodeInfo> nodes) {
        for (AccessibilityNodeInfo node : nodes) {
            if (node.isClickable() && node.isEnabled()) {
                return node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        }
        return false;
    }

    @Override
    public void onInterrupt() {
    }
}
