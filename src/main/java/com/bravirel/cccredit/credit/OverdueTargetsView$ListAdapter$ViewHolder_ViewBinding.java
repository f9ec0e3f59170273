/*
 * Butter Knife binding that finds tv_desc, checks it is a NoPaddingTextView and assigns it to the
 * target-list row holder. unbind nulls the field and clears target, so calling unbind twice
 * throws.
 */
package com.bravirel.cccredit.credit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.NoPaddingTextView;

public class OverdueTargetsView$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OverdueTargetsView.ListAdapter.ViewHolder target;

    public OverdueTargetsView$ListAdapter$ViewHolder_ViewBinding(OverdueTargetsView.ListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", NoPaddingTextView.class);
    }

    @Override
    public void unbind() {
        OverdueTargetsView.ListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesc = null;
    }
}
