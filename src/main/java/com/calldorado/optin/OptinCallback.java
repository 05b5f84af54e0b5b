/*
 * A class with empty methods rather than an interface, so the host overrides only what it needs.
 * onButtonClicked and onCtaClicked both forward to onScreenButtonClicked, and onStatusReported
 * forwards to onPermissionResult, so overriding those two targets also catches every report from
 * the pages.
 */
package com.calldorado.optin;

/**
 * What the host app hears from the opt-in flow: onTermsAccepted() when the terms are accepted with
 * the permissions granted, onScreenButtonClicked() when a page's button is pressed,
 * onOptinFinished() when the flow ends, onPermissionResult() for each permission outcome. The pages
 * report through onButtonClicked, onCtaClicked and onStatusReported.
 */
public class OptinCallback {

    public enum Screens {
        WELCOME_SCREEN, LOCATION_SCREEN, OVERLAY_SCREEN, CHINESE_SCREEN
    }

    /** Indexed by the pages: 0 granted, 1 denied, 2 denied with never ask again. */
    public enum Status {
        /**
         * Reordering the constants changes what each index the pages use stands for.
         */
        GRANTED, DENIED, NEVER_ASK_AGAIN
    }

    public void onTermsAccepted() {
    }

    public void onScreenButtonClicked(Screens screens) {
    }

    public void onOptinFinished() {
    }

    public void onPermissionResult(String permission, Status status) {
    }

    public void onButtonClicked(Screens screens) {
        onScreenButtonClicked(screens);
    }

    public void onCtaClicked(Screens screens) {
        onScreenButtonClicked(screens);
    }

    public void onStatusReported(String permission, Status status) {
        onPermissionResult(permission, status);
    }
}
