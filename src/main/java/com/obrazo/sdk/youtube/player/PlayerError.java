/*
 * Plain enum with no attached values; ordinals follow declaration order.
 */
package com.obrazo.sdk.youtube.player;

/**
 * Errors a youtube player reports.
 */
public enum PlayerError {
    INVALID_PARAMETER_IN_REQUEST, HTML_5_PLAYER, VIDEO_NOT_FOUND, VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER
}
