/*
 * Static factories for the dialogs in this package; each call returns a new instance that the
 * caller configures, shows and dismisses.
 */
package com.bravirel.cccredit.base.view.dialog;

import android.content.Context;

/**
 * dialog的工厂类，生成对应的弹窗
 */
public class MessageDialog {

    public static SubmitDialog createSubmitDialog(Context context) {
        return new SubmitDialog(context);
    }

    public static BankDetailDialog createBankDetailDialog(Context context) {
        return new BankDetailDialog(context);
    }

    public static ConfirmDialog createConfirmDialog(Context context) {
        return new ConfirmDialog(context);
    }

    /**
     * Builders: a message with one button, with two buttons, or with the two sections of a tip.
     */
    public static CommonDialog create(Context context) {
        // The three CommonDialog factories differ only in the mode constant passed to its
        // constructor.
        return new CommonDialog(context, CommonDialog.ONE_BUTTON);
    }

    public static CommonDialog createWithButtons(Context context) {
        return new CommonDialog(context, CommonDialog.TWO_BUTTONS);
    }

    public static CommonDialog with(Context context) {
        return new CommonDialog(context, CommonDialog.SECTIONS);
    }

}
