/*
 * Wires the six view fields of the query-detail row holder to views found by id inside a given
 * source view, and clears them again on unbind. The constructor does every lookup at once, so the
 * holder's fields are usable as soon as it returns. unbind nulls the same fields and drops the
 * target, so it may run only once per binding.
 */
package com.bravirel.cccredit.credit.report;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class CreditReportQueryRecordActivity$QueryInfoView$ListViewHolder$ItemViewHolder_ViewBinding implements Unbinder {
    private CreditReportQueryRecordActivity.QueryInfoView.ListViewHolder.ItemViewHolder target;

    public CreditReportQueryRecordActivity$QueryInfoView$ListViewHolder$ItemViewHolder_ViewBinding(CreditReportQueryRecordActivity.QueryInfoView.ListViewHolder.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup also casts to the named class. The quoted field text is only used in
        // Butterknife's error message when the id is missing or holds a view of another type.
        target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", RoundTextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CreditReportQueryRecordActivity.QueryInfoView.ListViewHolder.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dot = null;
        target.divider = null;
        target.tvTime = null;
        target.tvTitle = null;
        target.tvReason = null;
        target.rlContent = null;
    }
}
