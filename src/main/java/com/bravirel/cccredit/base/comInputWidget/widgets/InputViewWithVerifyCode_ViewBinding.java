/*
 * Unbinder for InputViewWithVerifyCode. The constructor looks up five views by id in source and
 * assigns them into the row's fields, which is why those fields are not private. unbind nulls all
 * five fields.
 */
package com.bravirel.cccredit.base.comInputWidget.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class InputViewWithVerifyCode_ViewBinding implements Unbinder {
    private InputViewWithVerifyCode target;

    public InputViewWithVerifyCode_ViewBinding(InputViewWithVerifyCode target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'imgTip'", ImageView.class);
        target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
        target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
        // findRequiredViewAsType throws when an id is missing or maps to another type, so the
        // layout must hold all five views with these types.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        InputViewWithVerifyCode target = this.target;
        // After the first unbind the target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imgTip = null;
        target.editInput = null;
        target.imgCode = null;
        target.progressBar = null;
    }
}
