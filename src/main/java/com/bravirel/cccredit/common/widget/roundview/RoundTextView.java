/*
 * An AppCompatTextView whose background, stroke and pressed text color are managed by a
 * RoundViewDelegate. The delegate is exposed through getDelegate so callers can change colors at
 * run time. onMeasure and onLayout apply the square and half-height radius rules from the view's
 * attributes.
 */
package com.bravirel.cccredit.common.widget.roundview;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RoundTextView extends AppCompatTextView {
    private RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr goes only to the TextView superclass. The delegate reads the raw attrs, so
     * style defaults do not reach the round attributes.
     */
    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate(){
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Squaring relies on a size from an earlier layout, so text that later changes size keeps
        // the previous larger side until the next pass.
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
        if(delegate.isCircle()){
            delegate.setCornerRadius(getHeight()/2);
        }else{
            delegate.updateBackground();
        }
    }
}
