/*
 * Shows one of two period state indicators, chosen by an integer passed at construction.
 */
package com.bravirel.cccredit.credit.report;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.common.adapter.LayoutId;

@LayoutId(layoutId = R.layout.credit_report_layout_item_period_state)
class PeriodStateView extends BaseItemView {
    @BindView(R.id.state_index0)
    View stateIndex0;
    @BindView(R.id.state_index1)
    View stateIndex1;

    public PeriodStateView(Context context, int state) {
        super(context);
        // Both indicators are hidden first, so at most one is visible: state 0 shows the first, 1
        // the second, and any other value shows neither. The fields must already be bound by
        // super(context), or these calls fail.
        stateIndex0.setVisibility(View.GONE);
        stateIndex1.setVisibility(View.GONE);
        switch (state) {
            case 0:
                stateIndex0.setVisibility(View.VISIBLE);
                break;
            case 1:
                stateIndex1.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View itemView) {

    }
}
