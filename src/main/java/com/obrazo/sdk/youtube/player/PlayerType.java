/*
 * Two-value enum; UNKNOWN covers every player type not listed.
 */
package com.obrazo.sdk.youtube.player;

/**
 * The kind of player behind a youtube player view.
 */
public enum PlayerType {
    HTML_5_PLAYER, UNKNOWN
}
