package com.bravirel.cccredit.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView without the font's extra top and bottom padding, so large digits sit tight.
 */
public class NoPaddingTextView extends AppCompatTextView {

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drops the padding the font adds above the ascent and below the descent.
        setIncludeFontPadding(false);
    }
}
