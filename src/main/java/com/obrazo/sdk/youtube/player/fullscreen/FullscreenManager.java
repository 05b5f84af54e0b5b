/*
 * Switches a view between filling its parent in both directions and filling only the width with
 * wrapped height, and tells every registered listener after each switch. The expanded flag is the
 * only state, and toggle reads it to pick a direction. The view's own layout params object is
 * changed and then set back, so the new size is applied.
 */
package com.obrazo.sdk.youtube.player.fullscreen;

import android.view.View;
import android.view.ViewGroup;

import com.obrazo.sdk.youtube.player.listener.FullscreenListener;

import java.util.HashSet;
import java.util.Set;

public class FullscreenManager {
    private boolean expanded = false;
    private final Set<FullscreenListener> listeners = new HashSet<>();

    public void expand(View view) {
        // Returning early keeps listeners to one event per real change; calling expand twice gives
        // no second onEnterFullscreen.
        if (expanded) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);

        expanded = true;

        for (FullscreenListener listener : listeners) {
            listener.onEnterFullscreen();
        }
    }

    public void collapse(View view) {
        if (!expanded) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);

        expanded = false;

        for (FullscreenListener listener : listeners) {
            listener.onExitFullscreen();
        }
    }

    /**
     * The set keeps one entry per listener, so adding the same one again returns false and it is
     * still notified once.
     */
    public boolean addListener(FullscreenListener fullscreenListener) {
        return listeners.add(fullscreenListener);
    }

    public void toggle(View view) {
        if (expanded) {
            collapse(view);
        } else {
            expand(view);
        }
    }
}
