/*
 * Six states with no extra data; a listener receives one of them on each change.
 */
package com.obrazo.sdk.youtube.player;

/**
 * States a youtube player reports through {@link com.obrazo.sdk.youtube.player.listener.PlayerListener#onStateChange}.
 */
public enum PlayerState {
    UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED
}
