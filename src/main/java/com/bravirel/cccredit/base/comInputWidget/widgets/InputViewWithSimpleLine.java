/*
 * Plain input row with a title, an optional tip icon and an edit field, plus a public tip-button
 * TextView and a public divider view for callers to show, hide or style. Text, hint, input type
 * and length limit go straight to the edit field, and the entered text is read through
 * CardNumberFormatter.stripSpaces. Unlike InputViewWithCount, setup does not hide the tip icon, so
 * its visibility follows the layout until setImgTipListener is called.
 */
package com.bravirel.cccredit.base.comInputWidget.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.comInputWidget.CardNumberFormatter;
import com.bravirel.cccredit.common.adapter.LayoutId;

/**
 * 最简单的输入view
 */
@LayoutId(layoutId = R.layout.cell_layout_simpleinputline)
public class InputViewWithSimpleLine extends BaseInputView {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_tip)
    ImageView img_tip;
    @BindView(R.id.edit_input)
    EditText edit_input;
    @BindView(R.id.tv_tip_button)
    public TextView tv_tip_button;
    @BindView(R.id.divider)
    public View divider;

    public InputViewWithSimpleLine(Context context) {
        super(context);
    }

    @Override
    protected void initView(View inflate) {
    }

    public void setTitle(CharSequence title) {
        tv_title.setText(title);
    }


    public void setInputHint(CharSequence hint) {
        edit_input.setHint(hint);
    }


    public String getInputStr() {
        return CardNumberFormatter.stripSpaces(edit_input);
    }


    public void setInputType(int inputType) {
        edit_input.setInputType(inputType);
    }


    /**
     * Limits the number of characters that can be typed.
     */
    public void setInputMaxCount(int maxCount) {
        // Replaces any filters already on the field, such as an earlier limit; with maxCount 4,
        // typing a fifth character is refused.
        edit_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
    }


    public EditText getInputEdit() {
        return edit_input;
    }

    @Override
    public void setImgTipListener(View.OnClickListener listener) {
        if (listener != null) {
            img_tip.setVisibility(View.VISIBLE);
            img_tip.setOnClickListener(listener);
        } else {
            img_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        super.release();
    }

}
