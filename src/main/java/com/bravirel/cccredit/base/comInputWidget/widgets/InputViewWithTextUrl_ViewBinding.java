/*
 * Unbinder for InputViewWithTextUrl. It finds the title and link TextViews by id in source and
 * throws if either is missing or of another type. unbind nulls both fields and refuses a second
 * call.
 */
package com.bravirel.cccredit.base.comInputWidget.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class InputViewWithTextUrl_ViewBinding implements Unbinder {
    private InputViewWithTextUrl target;

    public InputViewWithTextUrl_ViewBinding(InputViewWithTextUrl target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    }

    @Override
    public void unbind() {
        InputViewWithTextUrl target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what lets a repeated unbind be detected.
        this.target = null;

        target.tvTitle = null;
        target.tvLink = null;
    }
}
