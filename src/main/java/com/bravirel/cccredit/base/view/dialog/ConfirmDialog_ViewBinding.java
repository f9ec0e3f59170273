/*
 * Assigns and clears ConfirmDialog's six view fields; ButterKnife.bind locates this class by the
 * target class name with the _ViewBinding suffix.
 */
package com.bravirel.cccredit.base.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class ConfirmDialog_ViewBinding implements Unbinder {
    private ConfirmDialog target;

    public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
        this.target = target;

        // Every lookup throws, naming the field, if the id is missing from source or the view has
        // another type.
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
        target.dialogLeftBtn = Utils.findRequiredViewAsType(source, R.id.dialog_left_btn, "field 'dialogLeftBtn'", RoundTextView.class);
        target.dialogRightBtn = Utils.findRequiredViewAsType(source, R.id.dialog_right_btn, "field 'dialogRightBtn'", RoundTextView.class);
        // The top line is typed as a plain View, so only its presence is checked, not its class.
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        target.twoLayout = Utils.findRequiredViewAsType(source, R.id.two_layout, "field 'twoLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConfirmDialog target = this.target;
        // Unbinding twice throws; the target is detached before its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitle = null;
        target.dialogContent = null;
        target.dialogLeftBtn = null;
        target.dialogRightBtn = null;
        target.topLine = null;
        target.twoLayout = null;
    }
}
