/*
 * Two-button dialog with a title and content text that cannot be cancelled by back press or
 * outside tap. Setters return the dialog for chaining, and each button setter installs a click
 * handler that calls the given listener and then dismisses.
 */
package com.bravirel.cccredit.base.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class ConfirmDialog extends BaseDialog {

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_content)
    TextView dialogContent;
    @BindView(R.id.dialog_left_btn)
    RoundTextView dialogLeftBtn;
    @BindView(R.id.dialog_right_btn)
    RoundTextView dialogRightBtn;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.two_layout)
    LinearLayout twoLayout;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_common_two_btn;
    }

    @Override
    protected void onViewCreated(View view) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public ConfirmDialog setTitle(String title) {
        dialogTitle.setText(title);
        return this;
    }

    public ConfirmDialog setContent(String content) {
        dialogContent.setText(content);
        return this;
    }

    /**
     * A null listener is allowed and only dismisses. If neither button setter is called, nothing
     * in this class gives either button a click handler, so no control shown here closes the
     * dialog.
     */
    public ConfirmDialog setLeftButton(String title, final OnDialogClickListener listener) {
        dialogLeftBtn.setText(title);
        dialogLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it can still read the dialog's views;
                // dismiss only acts while the dialog is showing.
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this);
                }
                dismiss();
            }
        });
        return this;
    }

    public ConfirmDialog setRightButton(String title, final OnDialogClickListener listener) {
        dialogRightBtn.setText(title);
        dialogRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this);
                }
                dismiss();
            }
        });

        return this;
    }
}
