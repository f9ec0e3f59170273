/*
 * Collects title, message, sections, button texts and listeners through chained setters.
 * showDialog then builds a new concrete dialog, chosen by the type given to the package-private
 * constructor, and shows it. The setters only record values, so they must run before showDialog,
 * and each call to showDialog creates and shows a fresh dialog. Listeners are wrapped so they
 * receive this builder rather than the concrete dialog.
 */
package com.bravirel.cccredit.base.view.dialog;

import android.content.Context;

import com.bravirel.cccredit.base.comInputWidget.NextBeanResult;

import java.util.List;

/**
 * Message dialog built by MessageDialog over the present dialogs: one button (SubmitDialog), two
 * buttons (ConfirmDialog, cancel on the left) or two titled sections (BankDetailDialog). Button
 * listeners get this dialog; every button also closes it.
 */
public class CommonDialog {
    /**
     * Values for type; any other value falls through to the one-button layout.
     */
    static final int ONE_BUTTON = 0;
    static final int TWO_BUTTONS = 1;
    static final int SECTIONS = 2;

    private final Context context;
    private final int type;
    private String title;
    private String message;
    private List<NextBeanResult.NextBean.Section> sections;
    /**
     * Default button labels, replaced only through confirmButton and cancelButton.
     */
    private String confirmText = "确定";
    private String cancelText = "取消";
    private OnButtonClickListener confirmListener;
    private OnButtonClickListener cancelListener;

    CommonDialog(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public CommonDialog title(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog message(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setSection(List<NextBeanResult.NextBean.Section> sections) {
        this.sections = sections;
        return this;
    }

    /**
     * Keeps the current confirm text and changes only the listener.
     */
    public CommonDialog onConfirm(OnButtonClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public CommonDialog confirmButton(String text, OnButtonClickListener listener) {
        confirmText = text;
        confirmListener = listener;
        return this;
    }

    public CommonDialog cancelButton(String text, OnButtonClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    public CommonDialog showDialog() {
        BaseDialog dialog;
        if (type == TWO_BUTTONS) {
            dialog = new ConfirmDialog(context).setTitle(title).setContent(message)
                    .setLeftButton(cancelText, wrap(cancelListener))
                    .setRightButton(confirmText, wrap(confirmListener));
        } else if (type == SECTIONS) {
            // The sections layout uses only the message and sections; title, button texts and
            // listeners are not applied.
            BankDetailDialog bankDetailDialog = new BankDetailDialog(context).setContent(message);
            // A list with a single section is left unset, so sections are passed on only when
            // there are two or more.
            if (sections != null && sections.size() > 1) {
                bankDetailDialog.setSections(sections);
            }
            dialog = bankDetailDialog;
        } else {
            dialog = new SubmitDialog(context).setTitle(title).setContent(message)
                    .setOnConfirmListener(wrap(confirmListener));
        }
        dialog.show();
        return this;
    }

    private BaseDialog.OnDialogClickListener wrap(final OnButtonClickListener listener) {
        if (listener == null) {
            // A null listener stays null, so the concrete dialog gets no click handler for that
            // button.
            return null;
        }
        return new BaseDialog.OnDialogClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                // The caller's listener gets this builder, not the concrete dialog that was
                // clicked.
                listener.onClick(CommonDialog.this);
            }
        };
    }

    public interface OnButtonClickListener {
        void onClick(CommonDialog dialog);
    }
}
