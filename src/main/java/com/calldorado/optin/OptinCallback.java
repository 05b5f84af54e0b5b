package com.calldorado.optin;

/**
 * What the host app hears from the opt-in flow: a() when the terms are accepted with the permissions
 * granted, b() when a page's button is pressed, c() when the flow ends, d() for each permission
 * outcome. The pages report through the on* methods.
 */
public class OptinCallback {

    public enum Screens {
        WELCOME_SCREEN, LOCATION_SCREEN, OVERLAY_SCREEN, CHINESE_SCREEN
    }

    /** Indexed by the pages: 0 granted, 1 denied, 2 denied with never ask again. */
    public enum Status {
        GRANTED, DENIED, NEVER_ASK_AGAIN
    }

    public void a() {
    }

    public void b(Screens screens) {
    }

    public void c() {
    }

    public void d(String message, Status status) {
    }

    public void onButtonClicked(Screens screens) {
        b(screens);
    }

    public void onCtaClicked(Screens screens) {
        b(screens);
    }

    public void onStatusReported(String message, Status status) {
        d(message, status);
    }
}
