/*
 * Input row with a title, an optional tip icon, an edit field and a public CountDownView that
 * callers drive directly. Its fields are filled by id through InputViewWithCount_ViewBinding. The
 * tip icon starts hidden and is shown only while a non-null listener is attached. The entered text
 * is read back through CardNumberFormatter.stripSpaces rather than taken raw from the field.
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
import com.bravirel.cccredit.account.widget.CountDownView;
import com.bravirel.cccredit.base.comInputWidget.CardNumberFormatter;
import com.bravirel.cccredit.common.adapter.LayoutId;

/**
 * 带倒计时按钮的输入view
 */
@LayoutId(layoutId = R.layout.cell_layout_inputview_with_rightrect)
public class InputViewWithCount extends BaseInputView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_tip)
    ImageView imgTip;
    @BindView(R.id.edit_input)
    EditText editInput;
    @BindView(R.id.count_down_view)
    public CountDownView countDownView;

    public InputViewWithCount(Context context) {
        super(context);
    }

    @Override
    protected void initView(View inflate) {
        imgTip.setVisibility(View.GONE);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }


    public void setInputHint(CharSequence hint) {
        editInput.setHint(hint);
    }


    public String getInputStr() {
        return CardNumberFormatter.stripSpaces(editInput);
    }


    public void setInputType(int inputType) {
        editInput.setInputType(inputType);
    }


    /**
     * Limits the number of characters that can be typed.
     */
    public void setInputMaxCount(int maxCount) {
        // setFilters replaces any earlier filters on the field, so only the latest limit holds;
        // with maxCount 11, a twelfth typed character is dropped.
        editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
    }


    public EditText getInputEdit() {
        return editInput;
    }

    @Override
    public void setImgTipListener(View.OnClickListener listener) {
        // A null listener hides the icon but leaves any earlier click listener attached to it.
        if (listener != null) {
            imgTip.setVisibility(VISIBLE);
            imgTip.setOnClickListener(listener);
        } else {
            imgTip.setVisibility(GONE);
        }
    }


}
