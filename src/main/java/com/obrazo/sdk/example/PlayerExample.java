/*
 * Example wiring of the player helpers to one view. The constructor registers this object with a
 * FullscreenManager, which reports entering and leaving full screen as toggle switches the view.
 * The PlaybackTracker is handed out as the PlayerListener for the first player. handOver then asks
 * the tracker to dispatch the tracked video to this object, whose VideoLoader methods only log the
 * video id and start time.
 */
package com.obrazo.sdk.example;

import android.util.Log;
import android.view.View;

import com.obrazo.sdk.youtube.player.VideoLoader;
import com.obrazo.sdk.youtube.player.fullscreen.FullscreenManager;
import com.obrazo.sdk.youtube.player.fullscreen.PlaybackTracker;
import com.obrazo.sdk.youtube.player.listener.FullscreenListener;
import com.obrazo.sdk.youtube.player.listener.PlayerListener;

/**
 * Example use of the player helpers: a full-screen button for a player view (which must already
 * sit in a layout), and handing the current video over to a second player, here one that only
 * logs what it is asked to play.
 */
public class PlayerExample implements FullscreenListener, VideoLoader {
    private static final String TAG = "PlayerExample";

    private final FullscreenManager fullscreenManager = new FullscreenManager();
    private final PlaybackTracker playbackTracker = new PlaybackTracker();
    private final View playerView;

    public PlayerExample(View playerView) {
        this.playerView = playerView;
        fullscreenManager.addListener(this);
    }

    /** Called by the player's full-screen button. */
    public void onFullscreenButton() {
        fullscreenManager.toggle(playerView);
    }

    /** Register this with the first player to follow its video, position and state. */
    public PlayerListener getPlayerListener() {
        // Returns the tracker itself; it knows only what the first player has reported since this
        // listener was registered.
        return playbackTracker;
    }

    /** Plays (or cues, if paused) the first player's video in the second one. */
    public void handOver() {
        // Passes this object as the VideoLoader, so the tracker calls loadVideo or cueVideo here.
        playbackTracker.dispatchPlayback(this);
    }

    @Override
    public void onEnterFullscreen() {
        Log.i(TAG, "entered full screen");
    }

    @Override
    public void onExitFullscreen() {
        Log.i(TAG, "left full screen");
    }

    @Override
    public void loadVideo(String videoId, float startSeconds) {
        Log.i(TAG, "play " + videoId + " from " + startSeconds);
    }

    @Override
    public void cueVideo(String videoId, float startSeconds) {
        Log.i(TAG, "cue " + videoId + " at " + startSeconds);
    }
}
