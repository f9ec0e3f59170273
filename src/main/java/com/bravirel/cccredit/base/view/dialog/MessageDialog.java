package com.bravirel.cccredit.base.view.dialog;

import android.content.Context;

/**
 * dialog的工厂类，生成对应的弹窗
 */
public class MessageDialog {

    /**
     * Each call returns a new, unshown dialog; the caller configures it and calls show().
     */
    public static SubmitDialog createSubmitDialog(Context context) {
        return new SubmitDialog(context);
    }

    public static BankDetailDialog createBankDetailDialog(Context context) {
        return new BankDetailDialog(context);
    }

    public static ConfirmDialog createConfirmDialog(Context context) {
        return new ConfirmDialog(context);
    }

}
