/*
 * Assigns SubmitDialog's title, content and button fields, which its onViewCreated and setters
 * rely on, and clears them on unbind.
 */
package com.bravirel.cccredit.base.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class SubmitDialog_ViewBinding implements Unbinder {
    private SubmitDialog target;

    public SubmitDialog_ViewBinding(SubmitDialog target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has the wrong
        // type, so the layout must provide all three.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'contentTv'", TextView.class);
        target.nextTv = Utils.findRequiredViewAsType(source, R.id.dialog_next, "field 'nextTv'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        SubmitDialog target = this.target;
        // Unbinding twice throws, because the first unbind nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.contentTv = null;
        target.nextTv = null;
    }
}
