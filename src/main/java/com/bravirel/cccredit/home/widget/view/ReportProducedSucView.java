/*
 * Shows the home header for a produced credit report. It has a title, a tip, a jump label, three
 * counters for overdue, last query and account number, an optional update link and a score ring.
 * bindData fills all of these from one HeaderBean. A tap on the content area calls execute, which
 * opens the report detail. The update link instead passes the header to
 * CreditServiceHelper.openNextStep.
 */
package com.bravirel.cccredit.home.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.RingProgressView;
import com.bravirel.cccredit.credit.CreditServiceHelper;
import com.bravirel.cccredit.home.Callback;
import com.bravirel.cccredit.home.bean.HomeModule;

@LayoutId(layoutId = R.layout.layout_main_item_header_login)
public class ReportProducedSucView extends BaseItemViewWithBean<HomeModule.HeaderBean> implements Callback {
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_center_desc)
    TextView tvCenterDesc;
    @BindView(R.id.tv_report_jump)
    TextView tvReportJump;
    @BindView(R.id.bottom_item_0)
    LinearLayout bottom_item_0;
    @BindView(R.id.bottom_item_1)
    LinearLayout bottom_item_1;
    @BindView(R.id.bottom_item_2)
    LinearLayout bottom_item_2;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.ring_progress_view)
    RingProgressView ring_progress_view;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;


    public ReportProducedSucView(Context context, HomeModule.HeaderBean bean) {
        super(context, bean);
    }

    @Override
    protected void bindData(View view, HomeModule.HeaderBean header) {
        tvCenterTitle.setText(header.title);
        tvCenterDesc.setText(header.tip);
        tvReportJump.setText(header.button_title);
        // Each bottom item is a container that holds a tv_count_desc label and a tv_count value,
        // so one helper fills all three.
        bindBottomItem(bottom_item_0,header.over_due_title,header.over_due_value);
        bindBottomItem(bottom_item_1,header.last_query_title,header.last_query_value);
        bindBottomItem(bottom_item_2,header.account_num_title,header.account_num_value);
        // Only a show_update of exactly 1 shows the link; any other value hides it. The listener
        // is attached in both cases, but a hidden view gets no taps.
        if(header.show_update==1){
            tv_update.setVisibility(VISIBLE);
        }else{
            tv_update.setVisibility(GONE);
        }
        tv_update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CreditServiceHelper.openNextStep(getContext(),header);

            }
        });
        // The score is a string parsed with Float.valueOf. For example, "72.5" gives 72.5f. A null
        // score or one that is not a number throws, and the catch then starts the ring at 0 with
        // the same dimensions.
        try{
            ring_progress_view.setDimensions(165.0F, 15.0F).setProgress(Float.valueOf(header.credit_score).floatValue()).start();
        }catch (Exception e){
            ring_progress_view.setDimensions(165.0F, 15.0F).setProgress(0).start();
            e.printStackTrace();
        }
        ll_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                execute();
            }
        });

    }

    /**
     * The child views are looked up on every bind. A container without both ids would make setText
     * fail on null.
     */
    private void bindBottomItem(LinearLayout ll, String title, String value) {
        TextView tv_title = ll.findViewById(R.id.tv_count_desc);
        TextView tv_value = ll.findViewById(R.id.tv_count);
        tv_title.setText(title);
        tv_value.setText(value);
    }

    /**
     * This path ignores the header and opens the detail page from the view's context only.
     */
    @Override
    public void execute() {
        CreditServiceHelper.openReportDetail(getContext());
    }


}
