/*
 * A no-argument callback that is run once an animation finishes.
 */
package com.ralbelio.cleanmasternew.listener.animation;

/**
 * Told when an animation has played to its end.
 */
public interface StopListener {

    void onStop();
}
