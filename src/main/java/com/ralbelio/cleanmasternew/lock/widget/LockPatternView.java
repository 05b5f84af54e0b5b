package com.ralbelio.cleanmasternew.lock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface PatternCallback {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<PatternCell> pattern);

        void onPatternDetected(List<PatternCell> pattern);
    }

    public static class PatternCell {
        public final int row;
        public final int column;

        public PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearPattern() {
    }

    public void setOnPatternListener(PatternCallback callback) {
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
    }

    public void setDisplayMode(DisplayMode mode) {
    }

    public void enableInput() {
    }

    public void disableInput() {
    }
}
