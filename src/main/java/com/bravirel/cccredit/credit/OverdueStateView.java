/*
 * A report item that shows one of four state indicators. The constructor hides all four and then
 * shows only the one matching index 0 to 3; any other index leaves all of them hidden. The
 * constructor uses the bound views right after super(context), so the base view must have bound
 * them by the time it returns.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.common.adapter.LayoutId;

@LayoutId(layoutId = R.layout.credit_report_layout_item_overdue_state)
public class OverdueStateView extends BaseItemView {

    @BindView(R.id.state_index0)
    View stateIndex0;
    @BindView(R.id.state_index1)
    View stateIndex1;
    @BindView(R.id.state_index2)
    View stateIndex2;
    @BindView(R.id.state_index3)
    View stateIndex3;


    public OverdueStateView(Context context, int index) {
        super(context);
        // Hiding all four first ensures at most one indicator is ever visible.
        stateIndex0.setVisibility(GONE);
        stateIndex1.setVisibility(GONE);
        stateIndex2.setVisibility(GONE);
        stateIndex3.setVisibility(GONE);

        switch (index) {
            case 0:
                stateIndex0.setVisibility(VISIBLE);
                break;
            case 1:
                stateIndex1.setVisibility(VISIBLE);
                break;
            case 2:
                stateIndex2.setVisibility(VISIBLE);
                break;
            case 3:
                stateIndex3.setVisibility(VISIBLE);
                break;
        }
    }


    @Override
    protected void initView(View view) {

    }
}
