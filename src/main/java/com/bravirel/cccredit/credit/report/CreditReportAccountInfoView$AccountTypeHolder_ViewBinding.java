/*
 * Binds the account type row holder. The constructor looks up six views of the row layout and
 * stores them in the holder's fields, and unbind clears them. Each lookup throws an exception
 * naming the field if the layout lacks the id or the view has another type.
 */
package com.bravirel.cccredit.credit.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.expandable.ExpandableLayout;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;

/**
 * ButterKnife binding for the account type row.
 */
public class CreditReportAccountInfoView$AccountTypeHolder_ViewBinding implements Unbinder {
    private CreditReportAccountInfoView.AccountTypeHolder target;

    public CreditReportAccountInfoView$AccountTypeHolder_ViewBinding(CreditReportAccountInfoView.AccountTypeHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvCountDesc = Utils.findRequiredViewAsType(source, R.id.tv_count_desc, "field 'tvCountDesc'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
        target.layoutExpandableAccount = Utils.findRequiredViewAsType(source, R.id.layout_expandable_account, "field 'layoutExpandableAccount'", ExpandableLayout.class);
    }

    @Override
    public void unbind() {
        CreditReportAccountInfoView.AccountTypeHolder target = this.target;
        // The null check makes a second unbind throw instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the row views.
        target.tvTitle = null;
        target.tvCount = null;
        target.tvCountDesc = null;
        target.imgRight = null;
        target.listView = null;
        target.layoutExpandableAccount = null;
    }
}
