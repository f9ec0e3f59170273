/*
 * Input row with a title, an edit field, a tappable code image and a progress bar; the caller
 * supplies the image and handles refreshes. Setup shows the image and hides the tip icon and the
 * progress bar. A tap on the image calls VerifyCodeListener.onRefreshRequested, so a caller can
 * fetch a new picture and pass it to setCodeBitmap. The entered text is read with
 * CardNumberFormatter.stripSpaces, and editInput and progressBar are public for direct access.
 */
package com.bravirel.cccredit.base.comInputWidget.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.comInputWidget.CardNumberFormatter;
import com.bravirel.cccredit.common.adapter.LayoutId;

/**
 * 带图片验证码的输入view
 */
@LayoutId(layoutId = R.layout.cell_layout_input_with_verifycode)
public class InputViewWithVerifyCode extends BaseInputView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_tip)
    ImageView imgTip;
    @BindView(R.id.edit_input)
    public EditText editInput;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    public InputViewWithVerifyCode(Context context) {
        super(context);
    }

    @Override
    protected void initView(View inflate) {
        imgCode.setVisibility(View.VISIBLE);
        imgTip.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The listener field is read on each click, so setOnVerifyCodeChangedCallback may be
        // called before or after setup; a tap with no listener set does nothing.
        imgCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyCodeListener != null) {
                    verifyCodeListener.onRefreshRequested();
                }
            }
        });
    }

    public void setCodeBitmap(Bitmap bitmap) {
        imgCode.setImageBitmap(bitmap);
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

    }


    public void setInputMaxCount(int maxCount) {

    }


    /**
     * Returns null in this row; the edit field is reached through the public editInput field.
     */
    public EditText getInputEdit() {
        return null;
    }

    @Override
    public void setImgTipListener(OnClickListener listener) {
        if (listener != null) {
            imgTip.setVisibility(View.VISIBLE);
            imgTip.setOnClickListener(listener);
        } else {
            imgTip.setVisibility(View.GONE);
        }
    }

    // Listener for verify code changed callbacks
    InputViewWithVerifyCode.VerifyCodeListener verifyCodeListener;

    /**
     * Holds one listener: a later call replaces it, and null stops clicks from being forwarded.
     */
    public void setOnVerifyCodeChangedCallback(InputViewWithVerifyCode.VerifyCodeListener listener) {
        this.verifyCodeListener = listener;
    }

    /**
     * A callback that can be invoked when verify code changed.
     */
    public interface VerifyCodeListener {
        /**
         * Invoked when the code image is clicked to request a new code
         */
        void onRefreshRequested();
    }
}
