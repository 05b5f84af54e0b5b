/*
 * Remembers enough of the player's reported state to restart the same video later. Player
 * callbacks store the last video id, the last reported second and whether playback is running.
 * dispatchPlayback hands these to a VideoLoader: it calls loadVideo when playing, or cueVideo when
 * not, at the stored second. It calls neither unless the last accepted API change reported the
 * HTML5 player type.
 */
package com.obrazo.sdk.youtube.player.fullscreen;

import android.annotation.SuppressLint;

import com.obrazo.sdk.youtube.player.PlayerState;
import com.obrazo.sdk.youtube.player.PlayerType;
import com.obrazo.sdk.youtube.player.VideoLoader;
import com.obrazo.sdk.youtube.player.listener.AbstractPlayerListener;

public class PlaybackTracker extends AbstractPlayerListener {

    private boolean playing = false;
    private PlayerType playerType = null;
    private String videoId;
    private float currentSecond;

    public PlaybackTracker() {}

    @Override
    @SuppressLint("SwitchIntDef")
    public void onStateChange(PlayerState state) {
        switch (state) {
            case PLAYING:
                playing = true;
                break;

            case PAUSED:
            case ENDED:
                playing = false;
                break;

            // Any other state leaves the playing flag as it was.
            default:
                break;
        }
    }

    @Override
    public void onVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void onApiChange(PlayerType type) {
        // Other player types are ignored rather than clearing an earlier HTML5 value.
        if (type == PlayerType.HTML_5_PLAYER) {
            playerType = type;
        }
    }

    @Override
    public void onCurrentSecond(float second) {
        this.currentSecond = second;
    }

    public void dispatchPlayback(VideoLoader videoLoader) {
        if (playing && playerType == PlayerType.HTML_5_PLAYER) {
            videoLoader.loadVideo(videoId, currentSecond);
        } else if (!playing && playerType == PlayerType.HTML_5_PLAYER) {
            videoLoader.cueVideo(videoId, currentSecond);
        }

        // Clearing the type means a second dispatch does nothing until onApiChange reports the
        // HTML5 player again.
        playerType = null;
    }
}
