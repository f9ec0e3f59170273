/*
 * Copies the six header views out of the inflated layout into BankDetailHeaderView's fields, then
 * nulls them on unbind. Each lookup throws if its id is absent or has another type. unbind clears
 * the target first, so a second call throws IllegalStateException.
 */
package com.bravirel.cccredit.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class BankDetailHeaderView_ViewBinding implements Unbinder {
    private BankDetailHeaderView target;

    public BankDetailHeaderView_ViewBinding(BankDetailHeaderView target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNameSub = Utils.findRequiredViewAsType(source, R.id.tv_name_sub, "field 'tvNameSub'", TextView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
        target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
        // This must be a LinearLayout because the header adds LinearLayout.LayoutParams chips to
        // it.
        target.llContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'llContentView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BankDetailHeaderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvNameSub = null;
        target.imgIcon = null;
        target.tvDesc1 = null;
        target.tvDesc2 = null;
        target.llContentView = null;
    }
}
