/*
 * Draws a progress ring. setProgress stores the current value and the maximum and requests a
 * redraw. onDraw paints the full track as an oval, then draws the accent arc over it.
 */
package com.ralbelio.cleanmasternew.widget.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cleaner.booster.batterysaver.R;

/**
 * A ring filled clockwise from the top by the share of progress in its maximum.
 */
public class CircularProgressIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private double progress;
    private double maxProgress = 100;

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(double current, double max) {
        progress = current;
        maxProgress = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset is half the stroke width because the stroke is centred on the oval's path;
        // this keeps the whole ring inside the view.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.progress_track));
        canvas.drawOval(bounds, paint);
        // A maximum of zero or less draws only the track, which avoids a division by zero.
        // Otherwise the arc starts at -90 degrees, the top, and a progress of 25 out of 100 sweeps
        // 90 degrees, to the right-hand side.
        if (maxProgress > 0) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            canvas.drawArc(bounds, -90, (float) (360 * progress / maxProgress), false, paint);
        }
    }
}
