/*
 * Butter Knife binding for an overdue account row. The constructor looks up its six views by id,
 * including the nested NoScrollListView and the ExpandableLayout, and assigns them into the holder
 * with a type check for each; a missing id or mismatched type throws. unbind nulls all six and
 * clears the target.
 */
package com.bravirel.cccredit.credit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.expandable.ExpandableLayout;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;

public class OverdueAccountsView$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OverdueAccountsView.ListAdapter.ViewHolder target;

    /**
     * All six must exist in the row layout; binding stops at the first absent or mistyped view,
     * leaving later fields unset.
     */
    public OverdueAccountsView$ListAdapter$ViewHolder_ViewBinding(OverdueAccountsView.ListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvCountDesc = Utils.findRequiredViewAsType(source, R.id.tv_count_desc, "field 'tvCountDesc'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
        target.layout_expandable_account = Utils.findRequiredViewAsType(source, R.id.layout_expandable_account, "field 'layout_expandable_account'", ExpandableLayout.class);
    }

    @Override
    public void unbind() {
        OverdueAccountsView.ListAdapter.ViewHolder target = this.target;
        // Clearing target before the fields means a repeated unbind throws instead of silently
        // nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvCount = null;
        target.tvCountDesc = null;
        target.imgRight = null;
        target.listView = null;
        target.layout_expandable_account = null;
    }
}
