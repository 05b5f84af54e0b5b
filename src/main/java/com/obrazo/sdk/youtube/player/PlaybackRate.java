/*
 * Five fixed rates, declared from slowest to fastest.
 */
package com.obrazo.sdk.youtube.player;

/**
 * Playback rates a youtube player reports.
 */
public enum PlaybackRate {
    RATE_0_25, RATE_0_5, RATE_1, RATE_1_5, RATE_2
}
