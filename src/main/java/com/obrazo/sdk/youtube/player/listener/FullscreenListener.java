/*
 * Callback pair implemented by PlayerExample, which only logs each transition.
 */
package com.obrazo.sdk.youtube.player.listener;

/**
 * Told by {@link com.obrazo.sdk.youtube.player.fullscreen.FullscreenManager} when the player view
 * enters or leaves full screen.
 */
public interface FullscreenListener {

    void onEnterFullscreen();

    void onExitFullscreen();
}
