/*
 * Unbinder for InputViewWithSimpleLine. The constructor resolves five views by id from source and
 * writes them into the row's non-private fields. unbind nulls all five.
 */
package com.bravirel.cccredit.base.comInputWidget.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class InputViewWithSimpleLine_ViewBinding implements Unbinder {
    private InputViewWithSimpleLine target;

    public InputViewWithSimpleLine_ViewBinding(InputViewWithSimpleLine target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.img_tip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'img_tip'", ImageView.class);
        target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", EditText.class);
        target.tv_tip_button = Utils.findRequiredViewAsType(source, R.id.tv_tip_button, "field 'tv_tip_button'", TextView.class);
        // divider is taken as a plain View through findRequiredView, so a view of any type with
        // this id is accepted, but a missing one still throws.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        InputViewWithSimpleLine target = this.target;
        // Throws on a second unbind, since target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.img_tip = null;
        target.edit_input = null;
        target.tv_tip_button = null;
        target.divider = null;
    }
}
