package com.obrazo.sdk.youtube.player;

/**
 * A player that videos can be handed to, e.g. by
 * {@link com.obrazo.sdk.youtube.player.fullscreen.PlaybackTracker#dispatchPlayback}.
 */
public interface VideoLoader {

    /**
     * Loads the video and plays it from startSeconds.
     */
    void loadVideo(String videoId, float startSeconds);

    /**
     * Loads the video at startSeconds without playing it.
     */
    void cueVideo(String videoId, float startSeconds);
}
