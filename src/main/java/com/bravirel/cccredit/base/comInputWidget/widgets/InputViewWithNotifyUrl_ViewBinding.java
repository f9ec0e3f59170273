/*
 * Unbinder for InputViewWithNotifyUrl. The constructor assigns the checkbox and the notice
 * TextView found by id in source, and fails if either is missing or of another type. unbind clears
 * both fields and the target.
 */
package com.bravirel.cccredit.base.comInputWidget.widgets;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class InputViewWithNotifyUrl_ViewBinding implements Unbinder {
    private InputViewWithNotifyUrl target;

    public InputViewWithNotifyUrl_ViewBinding(InputViewWithNotifyUrl target, View source) {
        this.target = target;

        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
    }

    @Override
    public void unbind() {
        InputViewWithNotifyUrl target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkbox = null;
        target.tvNotify = null;
    }
}
