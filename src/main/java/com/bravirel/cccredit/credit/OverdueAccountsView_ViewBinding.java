/*
 * Butter Knife binding that finds the outer NoScrollListView by id, with a type check, and assigns
 * it to OverdueAccountsView.listView. unbind nulls it, and a second unbind throws.
 */
package com.bravirel.cccredit.credit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;

public class OverdueAccountsView_ViewBinding implements Unbinder {
    private OverdueAccountsView target;

    public OverdueAccountsView_ViewBinding(OverdueAccountsView target, View source) {
        this.target = target;
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
    }

    @Override
    public void unbind() {
        OverdueAccountsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
