/*
 * Draws a spinning arc while started and a full ring otherwise. start() and stop() only flip the
 * flag and request a redraw, and onDraw keeps the spin going by scheduling its own next frame.
 */
package com.ralbelio.cleanmasternew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cleaner.booster.batterysaver.R;

/**
 * A spinning arc while started; a full ring in the accent colour once stopped.
 */
public class RotateLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean started;
    private int angle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inset is the stroke width, so the stroke, which is drawn centred on the arc's path,
        // is not clipped at the view's edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(ContextCompat.getColor(getContext(), started ? R.color.colorPrimary : R.color.colorAccent));
        canvas.drawArc(bounds, angle, started ? 270 : 360, false, paint);
        if (started) {
            // Each frame turns the arc 10 degrees, so a full turn takes 36 frames. Once stop()
            // clears the flag, the next draw shows the full ring and schedules no further frame.
            angle = (angle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}
