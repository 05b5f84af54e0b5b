/*
 * Tracks one touch stroke over a 3x3 grid and keeps the cells it passes near as an ordered list.
 * onDraw draws lines between those cells, plus a trailing line to the finger. Touch events go to
 * hitCell, which maps a point to a cell, and addCell, which appends the cell, fills in a skipped
 * middle cell and tells the callback. The pattern list, display mode and finger position are the
 * state that onDraw reads; clearPattern and ACTION_DOWN both reset them. The grid is square, sized
 * by the shorter side of the view and anchored at its top-left corner.
 */
package com.ralbelio.cleanmasternew.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of cells that the user joins with one stroke. Listeners get copies of the drawn
 * cells, so a kept pattern survives clearPattern.
 */
public class LockPatternView extends View {

    /**
     * onDraw here tests only for Wrong, which draws in a fixed colour; Correct and Animate both
     * draw in white.
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /**
     * Order of calls: onPatternStart comes before the first cell. onPatternCellAdded follows each
     * added cell. onPatternDetected comes on lift when cells exist. onPatternCleared comes only
     * from clearPattern, and only when cells were removed.
     */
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

        @Override
        public boolean equals(Object o) {
            return o instanceof PatternCell && ((PatternCell) o).row == row && ((PatternCell) o).column == column;
        }

        @Override
        public int hashCode() {
            // row * 3 + column gives each grid cell a distinct value from 0 to 8, and it matches
            // equals, so contains and hashed lookups agree.
            return row * 3 + column;
        }
    }

    /**
     * The cells in stroke order, with no duplicates: onTouchEvent skips cells already present, and
     * addCell skips a middle cell already present.
     */
    private final List<PatternCell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternCallback callback;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean tactileFeedback;
    /**
     * -1 marks "no finger down". onDraw tests only fingerX >= 0, which is why the resets set only
     * fingerX and leave fingerY stale.
     */
    private float fingerX = -1;
    private float fingerY = -1;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void clearPattern() {
        // Read before clearing, so onPatternCleared fires only when something was actually
        // removed.
        boolean hadCells = !pattern.isEmpty();
        pattern.clear();
        displayMode = DisplayMode.Correct;
        fingerX = -1;
        invalidate();
        if (hadCells && callback != null) {
            callback.onPatternCleared();
        }
    }

    public void setOnPatternListener(PatternCallback callback) {
        this.callback = callback;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    private float cellSize() {
        // A third of the shorter side. For example, a 900x1200 view gives 300 px cells, and the
        // grid fills the top-left 900x900.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /**
     * The cell whose centre lies within a third of a cell of (x, y), or null.
     */
    private PatternCell hitCell(float x, float y) {
        // Trace with size 300 and the point (460, 140): column 1, row 0, centre (450, 150), dx 10,
        // dy -10. Then 200 <= 90000 / 9 = 10000, so it is a hit. The hit radius is size / 3, which
        // is 100 px here.
        float size = cellSize();
        int column = (int) (x / size);
        int row = (int) (y / size);
        // The negative checks are needed because the int cast truncates toward zero, so x = -50
        // would otherwise give column 0.
        if (x < 0 || y < 0 || column > 2 || row > 2) {
            return null;
        }
        float dx = x - (column + 0.5f) * size;
        float dy = y - (row + 0.5f) * size;
        return dx * dx + dy * dy <= size * size / 9f ? new PatternCell(row, column) : null;
    }

    private void addCell(PatternCell cell) {
        if (pattern.isEmpty() && callback != null) {
            callback.onPatternStart();
        }
        if (!pattern.isEmpty()) {
            // A stroke straight over the middle cell of a line takes that cell too.
            PatternCell last = pattern.get(pattern.size() - 1);
            // Trace from (0,0) to (2,2): the sums are 2 and 2, both even, so the middle is (1,1).
            // From (0,0) to (0,1) the column sum is 1, which is odd, so there is no middle. From
            // (0,0) to (1,2) the row sum is odd, so there is no middle either.
            PatternCell middle = new PatternCell((last.row + cell.row) / 2, (last.column + cell.column) / 2);
            if ((last.row + cell.row) % 2 == 0 && (last.column + cell.column) % 2 == 0
                    && !pattern.contains(middle)) {
                // The middle cell gets no haptic feedback and no callback of its own; it first
                // appears in the list passed for the cell that follows.
                pattern.add(middle);
            }
        }
        pattern.add(cell);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (callback != null) {
            callback.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false refuses the gesture, so the view gets none of the rest of this stroke.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the old pattern without calling onPatternCleared.
                pattern.clear();
                displayMode = DisplayMode.Correct;
                // fall through: the first touch may land on a cell
            case MotionEvent.ACTION_MOVE:
                // Only the event's current position is tested. A cell crossed between two move
                // events is caught only when it is the middle cell of a line.
                PatternCell cell = hitCell(event.getX(), event.getY());
                if (cell != null && !pattern.contains(cell)) {
                    addCell(cell);
                }
                fingerX = event.getX();
                fingerY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting hides the trailing line, but the pattern stays drawn until clearPattern
                // or the next touch.
                fingerX = -1;
                if (!pattern.isEmpty() && callback != null) {
                    callback.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            default:
                break;
        }
        // Redraws after every handled event, so the trailing line follows the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        int color = displayMode == DisplayMode.Wrong ? Color.rgb(229, 57, 53) : Color.WHITE;
        paint.setColor(color);
        // The stroke width is a twelfth of a cell, 25 px for 300 px cells. With the default fill
        // style the circles ignore it.
        paint.setStrokeWidth(size / 12f);
        for (int i = 1; i < pattern.size(); i++) {
            PatternCell a = pattern.get(i - 1);
            PatternCell b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * size, (a.row + 0.5f) * size,
                    (b.column + 0.5f) * size, (b.row + 0.5f) * size, paint);
        }
        if (fingerX >= 0 && !pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            canvas.drawLine((last.column + 0.5f) * size, (last.row + 0.5f) * size, fingerX, fingerY, paint);
        }
        // The dots are drawn after the lines so they sit on top. Selected dots get radius size / 5
        // (60 px at 300) in the pattern colour; the others get size / 10 in half-transparent
        // white.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = pattern.contains(new PatternCell(row, column));
                paint.setColor(selected ? color : Color.argb(128, 255, 255, 255));
                canvas.drawCircle((column + 0.5f) * size, (row + 0.5f) * size, selected ? size / 5f : size / 10f, paint);
            }
        }
    }
}
