/*
 * ButterKnife Unbinder for InputViewWithCount. The constructor looks up the four views by id in
 * the source view and assigns them straight into the target's fields, which is why those fields
 * are not private. unbind nulls the fields again.
 */
package com.bravirel.cccredit.base.comInputWidget.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.widget.CountDownView;

public class InputViewWithCount_ViewBinding implements Unbinder {
    private InputViewWithCount target;

    public InputViewWithCount_ViewBinding(InputViewWithCount target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view has another type, so the
        // layout must contain all four views.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'imgTip'", ImageView.class);
        target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'countDownView'", CountDownView.class);
    }

    @Override
    public void unbind() {
        InputViewWithCount target = this.target;
        // Clearing target before nulling the fields makes a second unbind fail with this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imgTip = null;
        target.editInput = null;
        target.countDownView = null;
    }
}
