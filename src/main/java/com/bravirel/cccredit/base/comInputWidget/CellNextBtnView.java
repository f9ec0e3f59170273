/*
 * A next button with a progress bar, held in a FrameLayout. The cell_btn_next layout is inflated
 * into this view, and its next_btn and progress_bar children are exposed as public fields for
 * callers to change.
 */
package com.bravirel.cccredit.base.comInputWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class CellNextBtnView extends FrameLayout {


    public RoundTextView nextButton;
    public ProgressBar progressBar;

    public CellNextBtnView(Context context) {
        // Passes no attributes, so both constructors inflate the same layout and find the same
        // children.
        this(context, null);
    }

    public CellNextBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cell_btn_next, this, true);
        nextButton = findViewById(R.id.next_btn);
        progressBar = findViewById(R.id.progress_bar);

    }

}
