/*
 * A RelativeLayout backed by a RoundViewDelegate for its drawn background, with the optional
 * square sizing and half-height radius. Unlike the sibling layouts, onMeasure runs one plain
 * measurement before it checks the square flag.
 */
package com.bravirel.cccredit.common.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    private RoundViewDelegate delegate;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth and getHeight still report the last layout after this call, not the size just
        // measured, so the check below is not affected by it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the view is square and already laid out, it is measured again with both sides exactly
        // equal to the larger side.
        if (delegate.isSquare() && getWidth() > 0 && getHeight() > 0) {
            int maxSize = Math.max(getWidth(), getHeight());
            int maxMeasureSpec = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
            super.onMeasure(maxMeasureSpec, maxMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // In circle mode, half the laid-out height is passed to setCornerRadius, which then
        // rebuilds the background. Otherwise the current attributes are simply redrawn.
        if (delegate.isCircle()) {
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.updateBackground();
        }
    }

}
