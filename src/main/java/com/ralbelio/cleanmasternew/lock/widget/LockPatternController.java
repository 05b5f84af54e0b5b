/*
 * Relays a LockPatternView's pattern events to an optional PatternListener. A completed, non-null
 * pattern is passed on, while starting a new pattern or clearing one withdraws any queued
 * clearRunnable from the view; cell additions are ignored.
 */
package com.ralbelio.cleanmasternew.lock.widget;

import java.util.List;

public class LockPatternController implements LockPatternView.PatternCallback {

    public interface PatternListener {
        void onPatternEntered(List<LockPatternView.PatternCell> pattern);
    }

    private LockPatternView patternView;
    private PatternListener listener;
    /**
     * Clears the view's drawn pattern when run. onPatternStart and onPatternCleared remove it from
     * the view's queue, so a pending clear cannot wipe a pattern that is being drawn.
     */
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    public LockPatternController(LockPatternView patternView) {
        this.patternView = patternView;
    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        // A null pattern is dropped here, so the listener never receives null; without a listener
        // set, patterns are discarded.
        if (pattern == null) return;
        if (listener != null) {
            listener.onPatternEntered(pattern);
        }
    }

    @Override
    public void onPatternStart() {
        patternView.removeCallbacks(clearRunnable);
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

    }

    @Override
    public void onPatternCleared() {
        this.patternView.removeCallbacks(this.clearRunnable);
        resetState();
    }

    private void resetState() {
    }

    public void setListener(PatternListener listener) {
        this.listener = listener;
    }
}
