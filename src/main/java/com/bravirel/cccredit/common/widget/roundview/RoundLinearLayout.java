/*
 * A LinearLayout that takes its rounded, stroked or gradient background from a RoundViewDelegate.
 * It follows the same measure and layout rules as the other round containers: the square flag is
 * read in onMeasure, and the background is rebuilt after each layout.
 */
package com.bravirel.cccredit.common.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    private RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height here are from the previous layout, so squaring takes effect only once
        // the view has been laid out. For example, 200x60 becomes an exact 200x200.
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
        // The radius depends on the final height, so it can only be set after super.onLayout has
        // placed the view.
        if (delegate.isCircle()) {
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.updateBackground();
        }
    }
}
