/*
 * Single-button dialog with a title and content text that cannot be cancelled. The button
 * dismisses it by default, and setOnConfirmListener replaces that handler with one that calls the
 * listener first.
 */
package com.bravirel.cccredit.base.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;
import com.bravirel.cccredit.utils.UIUtil;

/**
 * 提交弹框
 */
public class SubmitDialog extends BaseDialog {

    @BindView(R.id.dialog_title)
    TextView titleTv;
    @BindView(R.id.dialog_content)
    TextView contentTv;
    @BindView(R.id.dialog_next)
    RoundTextView nextTv;

    public SubmitDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_layout;
    }

    @Override
    protected void onViewCreated(View view) {
        nextTv.getDelegate().setBackgroundColors(UIUtil.getBtnColors());
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public SubmitDialog setTitle(String title) {
        // A null or empty title is ignored, keeping whatever text the layout defines.
        if (!TextUtils.isEmpty(title))
            titleTv.setText(title);
        return this;
    }

    public SubmitDialog setContent(String content) {
        contentTv.setText(content);
        return this;
    }

    public SubmitDialog setOnConfirmListener(final OnDialogClickListener listener) {
        // Replaces the handler set in onViewCreated rather than adding to it; the new handler
        // still dismisses after the listener, and a null listener only dismisses.
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(SubmitDialog.this);
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        return this;
    }

}
