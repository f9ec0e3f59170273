/*
 * Binds the single nested list field of QueryInfoView from its source view and nulls it on unbind.
 * The constructor fails if the layout has no such list, and a second unbind throws because the
 * target was already cleared.
 */
package com.bravirel.cccredit.credit.report;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;

public class CreditReportQueryRecordActivity$QueryInfoView_ViewBinding implements Unbinder {
    private CreditReportQueryRecordActivity.QueryInfoView target;

    public CreditReportQueryRecordActivity$QueryInfoView_ViewBinding(CreditReportQueryRecordActivity.QueryInfoView target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
    }

    @Override
    public void unbind() {
        CreditReportQueryRecordActivity.QueryInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
