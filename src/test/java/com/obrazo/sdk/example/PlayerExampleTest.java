/*
 * Checks PlayerExample's fullscreen handling and its hand-over of the last video, reading what it
 * did from the messages it logs under the "PlayerExample" tag. logs() returns those messages in
 * logging order, so each test asserts the exact sequence of events, not just their presence. The
 * first two tests show that expanding and collapsing log once per real change. The third shows
 * that handOver acts only once after each switch to the HTML 5 player.
 */
package com.obrazo.sdk.example;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrazo.sdk.youtube.player.PlayerState;
import com.obrazo.sdk.youtube.player.PlayerType;
import com.obrazo.sdk.youtube.player.fullscreen.FullscreenManager;
import com.obrazo.sdk.youtube.player.listener.PlayerListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayerExampleTest {

    private static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayerExample")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void fullscreenButtonExpandsAndCollapsesWithOneEventEach() {
        View player = new View(RuntimeEnvironment.getApplication());
        // Adding the view to a parent at 300 by 200 gives it layout params that the fullscreen
        // handling can replace.
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(player, 300, 200);
        PlayerExample example = new PlayerExample(player);

        // The first press expands to MATCH_PARENT both ways. The second collapses to full width
        // with WRAP_CONTENT height, not back to the original 300 by 200.
        example.onFullscreenButton();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
        example.onFullscreenButton();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, player.getLayoutParams().height);

        assertEquals(List.of("entered full screen", "left full screen"), logs());
    }

    @Test
    public void expandAndCollapseTellListenersOnlyOnAChange() {
        View player = new View(RuntimeEnvironment.getApplication());
        player.setLayoutParams(new ViewGroup.LayoutParams(300, 200));
        FullscreenManager manager = new FullscreenManager();
        manager.addListener(new PlayerExample(player));

        // Collapsing a view that was never expanded changes nothing and logs nothing, so the
        // height stays 200. The repeated expand and collapse calls each log only the first time.
        manager.collapse(player);
        assertEquals(200, player.getLayoutParams().height);
        manager.expand(player);
        manager.expand(player);
        manager.collapse(player);
        manager.collapse(player);

        assertEquals(List.of("entered full screen", "left full screen"), logs());
    }

    @Test
    public void handOverPlaysOrCuesTheLastVideoOnlyAfterAnHtml5Change() {
        // A null view is passed because this test only drives the listener and handOver.
        PlayerExample example = new PlayerExample(null);
        PlayerListener player = example.getPlayerListener();
        // The listener records the video "abc" at second 12 while playing, which handOver later
        // reports.
        player.onVideoId("abc");
        player.onCurrentSecond(12f);
        player.onStateChange(PlayerState.PLAYING);

        // Trace: after the UNKNOWN change, handOver logs nothing. After the HTML 5 change while
        // buffering, it plays "abc from 12.0", and a second call without a new change logs
        // nothing. After another HTML 5 change while paused, it cues instead.
        player.onApiChange(PlayerType.UNKNOWN);
        example.handOver();
        player.onApiChange(PlayerType.HTML_5_PLAYER);
        player.onStateChange(PlayerState.BUFFERING);
        example.handOver();
        example.handOver();
        player.onApiChange(PlayerType.HTML_5_PLAYER);
        player.onStateChange(PlayerState.PAUSED);
        example.handOver();

        assertEquals(List.of("play abc from 12.0", "cue abc at 12.0"), logs());
    }
}
