/*
 * Custom view that draws a horizontal stepper of numbered circles joined by lines. The setters
 * store colours and the current and maximum state, then call invalidate so onDraw repaints. onDraw
 * splits the width into maxState equal cells, draws all connecting lines first, then the circles
 * with their numbers on top. When animation is enabled, onAttachedToWindow runs a ValueAnimator
 * that grows lineFraction from 0 to 1. Only the line leading into the current state uses
 * lineFraction.
 */
package com.calldorado.optin.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of numbered state circles joined by lines. States up to the current one are drawn in the
 * foreground colour, the rest in the background colour; a current state past the maximum draws as
 * the maximum.
 */
public class StateProgressBar extends View {

    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults draw five states with the first one reached.
     */
    private int maxState = StateNumber.FIVE.getValue();
    private int currentState = StateNumber.ONE.getValue();
    private int stateNumberForegroundColor = Color.WHITE;
    private int foregroundColor = Color.BLUE;
    private int backgroundColor = Color.LTGRAY;
    private boolean animateToCurrentState;
    private int animationDuration;
    /**
     * Filled portion of the line into the current state; stays 1 unless the attach animation runs.
     */
    private float lineFraction = 1f;

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStateNumberForegroundColor(int color) {
        stateNumberForegroundColor = color;
        invalidate();
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
        invalidate();
    }

    /** The colour of the states not reached yet (not the view's background). */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setMaxStateNumber(StateNumber stateNumber) {
        maxState = stateNumber.getValue();
        invalidate();
    }

    public void setCurrentStateNumber(StateNumber stateNumber) {
        currentState = stateNumber.getValue();
        invalidate();
    }

    public int getMaxStateNumber() {
        return maxState;
    }

    /** With true, the line into the current state is drawn growing when the bar is shown. */
    public void enableAnimationToCurrentState(boolean animate) {
        // Read only in onAttachedToWindow, so it must be set before the view is attached to have
        // any effect.
        animateToCurrentState = animate;
    }

    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // State 1 has no incoming line, so there is nothing to animate.
        if (animateToCurrentState && currentState > 1) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animationDuration);
            animator.addUpdateListener(a -> {
                lineFraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, current 4 with max 3 draws all three states as reached.
        int current = Math.min(currentState, maxState);
        // Each state gets an equal cell; with width 500 and 5 states a cell is 100 wide and state
        // 3 is centred at x = 250.
        float cell = getWidth() / (float) maxState;
        // The radius is 40% of the smaller of cell width and height, so each circle fits its cell;
        // stroke width and text size scale from it.
        float radius = Math.min(cell, getHeight()) * 0.4f;
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setTextSize(radius);
        // Lines start at state 2: each runs from the previous centre (x - cell) to this centre,
        // drawn in the background colour first, then the reached part painted over it.
        for (int state = 2; state <= maxState; state++) {
            float x = cell * (state - 0.5f);
            paint.setColor(backgroundColor);
            canvas.drawLine(x - cell, y, x, y, paint);
            if (state <= current) {
                // For example, with current 3 and lineFraction 0.5, half of the line from state 2
                // to 3 is filled.
                float fraction = state == current ? lineFraction : 1f;
                paint.setColor(foregroundColor);
                canvas.drawLine(x - cell, y, x - cell + cell * fraction, y, paint);
            }
        }
        // Circles are drawn after all lines, so they cover the line ends.
        for (int state = 1; state <= maxState; state++) {
            float x = cell * (state - 0.5f);
            paint.setColor(state <= current ? foregroundColor : backgroundColor);
            canvas.drawCircle(x, y, radius, paint);
            // Reached circles show their number in stateNumberForegroundColor; unreached ones show
            // it in the foreground colour.
            paint.setColor(state <= current ? stateNumberForegroundColor : foregroundColor);
            // Lowers the baseline by a third of the radius so the digits sit near the circle's
            // vertical centre.
            canvas.drawText(String.valueOf(state), x, y + radius / 3, paint);
        }
    }
}
