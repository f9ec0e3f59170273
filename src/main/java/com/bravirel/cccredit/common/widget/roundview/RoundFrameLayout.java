/*
 * A FrameLayout whose background comes from a RoundViewDelegate built from the same XML
 * attributes, and which can be kept square or given a radius of half its height. Measuring reads
 * the delegate's square flag, and every layout pass ends with a background rebuild.
 */
package com.bravirel.cccredit.common.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {
    private RoundViewDelegate delegate;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate(){
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The check uses the size from the last layout, so the first pass, while width and height
        // are still 0, measures with the parent's specs. Later an 80x120 view gets both specs
        // EXACTLY 120.
        if(delegate.isSquare() && getWidth() > 0 && getHeight() > 0){
            int maxSize = Math.max(getWidth(), getHeight());
            int maxMeasureSpec = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
            super.onMeasure(maxMeasureSpec, maxMeasureSpec);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // setCornerRadius rebuilds the background itself, so each branch redraws exactly once.
        if(delegate.isCircle()){
            delegate.setCornerRadius(getHeight()/2);
        }else{
            delegate.updateBackground();
        }
    }
}
