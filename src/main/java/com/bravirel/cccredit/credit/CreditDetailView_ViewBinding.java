/*
 * Looks up the LinearLayout that CreditDetailView adds its report rows to, and clears it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.bravirel.cccredit.credit;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class CreditDetailView_ViewBinding implements Unbinder {
    private CreditDetailView target;

    public CreditDetailView_ViewBinding(CreditDetailView target, View source) {
        this.target = target;

        // bindData adds rows to this field, so the lookup has to succeed before binding. A missing
        // id fails here.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CreditDetailView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.container = null;
    }
}
