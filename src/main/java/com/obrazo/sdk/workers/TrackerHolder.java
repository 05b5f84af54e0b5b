/*
 * Static slot for the shared TrackingHelper; it stays null until some code assigns it.
 */
package com.obrazo.sdk.workers;

import com.obrazo.sdk.utils.TrackingHelper;

/**
 * Holds the tracking helper that the workers share.
 */
public final class TrackerHolder {
    public static TrackingHelper trackingHelper;

    private TrackerHolder() {}
}
