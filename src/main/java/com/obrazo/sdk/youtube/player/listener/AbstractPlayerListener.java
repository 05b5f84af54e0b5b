package com.obrazo.sdk.youtube.player.listener;

import com.obrazo.sdk.youtube.player.PlaybackRate;
import com.obrazo.sdk.youtube.player.PlayerError;
import com.obrazo.sdk.youtube.player.PlayerState;
import com.obrazo.sdk.youtube.player.PlayerType;

/**
 * An abstract class to easily listen to only the events of interest. This class implements {@link PlayerListener} with empty implementations.
 */
public abstract class AbstractPlayerListener implements PlayerListener {

    /**
     * Every callback is a no-op, so subclasses override only the events they need. A method added
     * to PlayerListener needs an empty body here too, or subclasses stop compiling.
     */
    @Override
    public void onStateChange(PlayerState state) {}

    @Override
    public void onApiChange(PlayerType type) {}

    @Override
    public void onVideoDuration(float duration) {}

    @Override
    public void onLoadStart() {}

    @Override
    public void onReady() {}

    @Override
    public void onVideoLoadedFraction(float loadedFraction) {}

    @Override
    public void onCurrentSecond(float second) {}

    @Override
    public void onVideoId(String videoId) {}

    @Override
    public void onPlaybackRateChange(PlaybackRate playbackRate) {}

    @Override
    public void onError(PlayerError error) {}
}
