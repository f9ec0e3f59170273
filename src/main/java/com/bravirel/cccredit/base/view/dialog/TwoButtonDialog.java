package com.bravirel.cccredit.base.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * Confirm dialog with two layout modes: 1 = mandatory (only the confirm button; dismiss() keeps
 * it open, so the caller can show progress in it), 2 = optional (a cancel button that closes it).
 */
public class TwoButtonDialog extends ConfirmDialog {
    /**
     * Defaults to 2, the optional mode, which matches the cancel button the constructor sets up.
     */
    private int layoutMode = 2;

    public TwoButtonDialog(Context context) {
        super(context);
        setLeftButton("取消", null);
        setRightButton("确定", null);
    }

    public TwoButtonDialog setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        // Any mode other than 1 shows the cancel button.
        dialogLeftBtn.setVisibility(layoutMode == 1 ? View.GONE : View.VISIBLE);
        return this;
    }

    public void setOnButtonClickListener(final OnConfirmListener listener) {
        // Replaces any earlier right-button listener and resets its text to 确定. A null listener
        // throws when the button is clicked.
        setRightButton("确定", new OnDialogClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                listener.onConfirm();
            }
        });
    }

    public void setNextEnabled(boolean enabled) {
        dialogRightBtn.setEnabled(enabled);
        dialogRightBtn.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void dismiss() {
        if (layoutMode != 1) {
            super.dismiss();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
