/*
 * Base for layout-backed dialogs: the constructor builds an AppDialog, inflates the subclass
 * layout into its container, binds fields, and then calls onViewCreated.
 */
package com.bravirel.cccredit.base.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseDialog {
    protected AppDialog dialog;
    protected View contentView;

    /**
     * getLayoutId and onViewCreated run before subclass field initializers, so subclass fields
     * must not have initializers that would overwrite what binding and onViewCreated set.
     */
    public BaseDialog(Context context) {
        dialog = new AppDialog(context);
        // With attachToRoot true this returns the container, not the layout's own root, so
        // contentView is the AppDialog container.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), dialog.getContentContainer(), true);
        ButterKnife.bind(this, contentView);
        onViewCreated(contentView);
    }

    protected abstract int getLayoutId();

    protected abstract void onViewCreated(View v);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing())
            dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public interface OnDialogClickListener {
        void onClick(BaseDialog dialog);
    }
}
