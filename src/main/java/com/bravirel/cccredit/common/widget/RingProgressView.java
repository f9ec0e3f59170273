/*
 * Draws a circular score gauge. setDimensions converts dp sizes into pixels for measuring and for
 * the stroke width, setProgress clamps the value and shows it at once, and start replays it from
 * zero over one second. onDraw fits the ring inside the smaller side of the view, so the arc keeps
 * its shape whatever size the layout gives it.
 */
package com.bravirel.cccredit.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Score ring: a light track with a blue arc from the top, clockwise, for progress out of 1000.
 * setDimensions takes the ring's diameter and stroke width in dp; start() animates the arc
 * from 0 to the progress.
 */
public class RingProgressView extends View {
    /**
     * A full circle stands for 1000, so a progress of 250 sweeps 90 degrees.
     */
    private static final float MAX_PROGRESS = 1000f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float diameter;
    private float progress;
    /**
     * The value actually drawn: it equals progress after setProgress, and it climbs from 0 toward
     * progress while start's animation runs.
     */
    private float shownProgress;
    private ValueAnimator animator;

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0xFFE6ECF5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF3A7BF6);
        setDimensions(165f, 15f);
    }

    public RingProgressView setDimensions(float diameterDp, float strokeDp) {
        float density = getResources().getDisplayMetrics().density;
        diameter = diameterDp * density;
        trackPaint.setStrokeWidth(strokeDp * density);
        progressPaint.setStrokeWidth(strokeDp * density);
        requestLayout();
        return this;
    }

    public RingProgressView setProgress(float progress) {
        // Clamps into 0..1000, so 1200 draws a full ring and -5 an empty one.
        this.progress = Math.max(0f, Math.min(progress, MAX_PROGRESS));
        shownProgress = this.progress;
        invalidate();
        return this;
    }

    public void start() {
        // Cancelling the previous run stops two animators from writing shownProgress at the same
        // time.
        if (animator != null) {
            animator.cancel();
        }
        // Animates up to progress as it stands at this call, so call setProgress first; a
        // setProgress during the run sets shownProgress, but the next animation frame overwrites
        // it.
        animator = ValueAnimator.ofFloat(0f, progress);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation so it no longer invalidates a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a square the size of the diameter; resolveSize lets an exact or smaller limit
        // from the parent win.
        setMeasuredDimension(resolveSize((int) diameter, widthMeasureSpec), resolveSize((int) diameter, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // The oval is inset by half the stroke on each side so the stroke's outer edge stays
        // inside the square; for example, a 200 px square with a 20 px stroke gives an oval from
        // 10 to 190.
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 starts the arc at twelve o'clock, and the positive sweep runs clockwise.
        canvas.drawArc(oval, -90, 360 * shownProgress / MAX_PROGRESS, false, progressPaint);
    }
}
