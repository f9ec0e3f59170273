/*
 * Connects the five item views of a BaseCreditItemView to their layout ids, and clears them again
 * on unbind. The constructor looks up each view in the given root and type-checks it. unbind may
 * run only once.
 */
package com.bravirel.cccredit.credit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class BaseCreditItemView_ViewBinding implements Unbinder {
    private BaseCreditItemView target;

    public BaseCreditItemView_ViewBinding(BaseCreditItemView target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here instead of
        // leaving the field null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", RoundTextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvCountDesc = Utils.findRequiredViewAsType(source, R.id.tv_count_desc, "field 'tvCountDesc'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copying the target into a local and clearing the field first means a second unbind call
        // throws instead of nulling the fields twice.
        BaseCreditItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvFlag = null;
        target.tvCount = null;
        target.tvCountDesc = null;
        target.imgRight = null;
    }
}
