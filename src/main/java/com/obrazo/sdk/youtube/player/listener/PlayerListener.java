package com.obrazo.sdk.youtube.player.listener;

import com.obrazo.sdk.youtube.player.PlaybackRate;
import com.obrazo.sdk.youtube.player.PlayerError;
import com.obrazo.sdk.youtube.player.PlayerState;
import com.obrazo.sdk.youtube.player.PlayerType;

/**
 * Main interface for youtube player listeners.
 */
public interface PlayerListener {

    /**
     * Called when player gets ready to play.
     */
    void onReady();

    /**
     * Called when the player state changes.
     *
     * @param state New player state.
     */
    void onStateChange(PlayerState state);

    /**
     * Called when video load starts.
     */
    void onLoadStart();

    /**
     * Called when video playback has errors.
     *
     * @param error The type of the error that occurred.
     */
    void onError(PlayerError error);

    /**
     * Called when the player type changes.
     *
     * @param type New player type.
     */
    void onApiChange(PlayerType type);

    /**
     * Called with the video's current second.
     *
     * @param second Video's current second.
     */
    void onCurrentSecond(float second);

    /**
     * Called when video duration is retrieved.
     *
     * @param duration Video's duration.
     */
    void onVideoDuration(float duration);

    /**
     * Called with how much of the video has been loaded.
     *
     * @param loadedFraction The fraction of video loaded.
     */
    void onVideoLoadedFraction(float loadedFraction);

    /**
     * Called with the id of the current video.
     *
     * @param videoId Video id.
     */
    void onVideoId(String videoId);

    /**
     * Called when the video playback rate changes.
     *
     * @param playbackRate The new playback rate.
     */
    void onPlaybackRateChange(PlaybackRate playbackRate);
}
