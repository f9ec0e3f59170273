/*
 * Butter Knife binding for one overdue detail row. The constructor finds three views by id in
 * source, checks their types and stores them in the holder's fields; a missing id or wrong type
 * makes the lookup throw. unbind clears the fields.
 */
package com.bravirel.cccredit.credit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class OverdueAccountsView$ListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private OverdueAccountsView.ListAdapter.ItemViewHolder target;

    public OverdueAccountsView$ListAdapter$ItemViewHolder_ViewBinding(OverdueAccountsView.ListAdapter.ItemViewHolder target, View source) {
        this.target = target;
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", RoundTextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        OverdueAccountsView.ListAdapter.ItemViewHolder target = this.target;
        // target is cleared on the first unbind, so calling unbind a second time reaches this
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTag = null;
        target.tvCount = null;
        target.tvDesc = null;
    }
}
