/*
 * Fills and clears BankDetailDialog's view fields. ButterKnife.bind finds this class by the
 * target's class name plus the _ViewBinding suffix and calls its constructor with the view to
 * search.
 */
package com.bravirel.cccredit.base.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class BankDetailDialog_ViewBinding implements Unbinder {
    private BankDetailDialog target;

    public BankDetailDialog_ViewBinding(BankDetailDialog target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent from source or the view is
        // not of the given type, so the layout must contain all seven ids.
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'title1'", TextView.class);
        target.desc1 = Utils.findRequiredViewAsType(source, R.id.desc_1, "field 'desc1'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'title2'", TextView.class);
        target.desc2 = Utils.findRequiredViewAsType(source, R.id.desc_2, "field 'desc2'", TextView.class);
        target.dialogNext = Utils.findRequiredViewAsType(source, R.id.dialog_next, "field 'dialogNext'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        BankDetailDialog target = this.target;
        // A second unbind throws instead of nulling again; the target reference is dropped before
        // its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitle = null;
        target.dialogContent = null;
        target.title1 = null;
        target.desc1 = null;
        target.title2 = null;
        target.desc2 = null;
        target.dialogNext = null;
    }
}
