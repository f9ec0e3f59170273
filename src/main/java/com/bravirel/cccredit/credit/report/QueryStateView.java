/*
 * Shows the query progress as two state indicators with descriptions and state labels. The
 * constructor picks the visible indicator from an integer. Public setters let the caller change
 * the second indicator's background, both descriptions, the second state's text and color, and the
 * second divider's color afterward.
 */
package com.bravirel.cccredit.credit.report;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.common.adapter.LayoutId;

@LayoutId(layoutId = R.layout.credit_report_layout_item_query_state)
class QueryStateView extends BaseItemView {
    @BindView(R.id.state_index0)
    View stateIndex0;
    @BindView(R.id.tv_des0)
    TextView tvDes0;
    @BindView(R.id.state_index_divider0)
    View stateIndexDivider0;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.state_index1)
    View stateIndex1;
    @BindView(R.id.tv_des1)
    TextView tvDes1;
    @BindView(R.id.state_index_divider1)
    View stateIndexDivider1;
    @BindView(R.id.tv_state0)
    TextView tvState0;

    public void setIndex1Background(Drawable drawable) {
        stateIndex1.setBackground(drawable);
    }

    public void setDes0Text(CharSequence des0Text) {
        tvDes0.setText(des0Text);
    }

    /**
     * Sets the color before the text; state1Color is a color value, not a resource id.
     */
    public void setState1(int state1Color, CharSequence state1Text) {
        tvState1.setTextColor(state1Color);
        tvState1.setText(state1Text);
    }

    public void setDes1Text(CharSequence des1Text) {
        tvDes1.setText(des1Text);
    }

    public void setDivider1Color(int color) {
        stateIndexDivider1.setBackgroundColor(color);
    }

    public QueryStateView(Context context, int state) {
        super(context);
        // Both indicators start hidden: state 0 shows the first, 1 the second, and other values
        // show neither. This relies on super(context) having bound the fields.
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
