/*
 * Shows the home header card for a produced report: title, tip, link text, three label/value rows
 * and a ring fed by the credit score. bindData fills every view from the bean in one pass. Tapping
 * the update text calls CreditHelper.updateReport with that bean. Tapping the content area calls
 * onItemClick, which opens the report through CreditHelper.openReport. Each bottom row is a
 * LinearLayout holding tv_count_desc and tv_count children, which setBottomItem fills.
 */
package com.bravirel.cccredit.home.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.annotation.LayoutId;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.common.widget.RingProgressView;
import com.bravirel.cccredit.credit.CreditHelper;
import com.bravirel.cccredit.home.HomeCardActions;
import com.bravirel.cccredit.home.bean.HomeModule;

/**报告生成详情- 成功态*/
@LayoutId(R.layout.layout_main_item_header_login)
public class ReportProducedSucView extends BaseItemView<HomeModule.HeaderBean> implements HomeCardActions{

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
    @BindView(R.id.ll_content)  LinearLayout ll_content;


    public ReportProducedSucView(Context context, HomeModule.HeaderBean headerBean) {
        super(context, headerBean);
    }


    /**
     * The bean parameter is final so the update listener can capture it and send the same bean
     * when tapped.
     */
    @Override
    protected void bindData(View itemView, final HomeModule.HeaderBean bean) {

        tvCenterTitle.setText(bean.title);
        tvCenterDesc.setText(bean.tip);
        tvReportJump.setText(bean.button_title);

        setBottomItem(bottom_item_0, bean.over_due_title, bean.over_due_value );
        setBottomItem(bottom_item_1, bean.last_query_title, bean.last_query_value);
        setBottomItem(bottom_item_2, bean.account_num_title, bean.account_num_value);


        // Only the value 1 shows the update text. 0 or any other value hides it with GONE, so it
        // takes no layout space. The listener below is set either way.
        if(bean.show_update == 1){//有更新按钮
            tv_update.setVisibility(View.VISIBLE);
        }else{
            tv_update.setVisibility(View.GONE);
        }

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreditHelper.updateReport(getContext(), bean);
            }
        });

        // If the score cannot be read as a Float, or starting the ring fails, the exception drops
        // to the catch block. That block restarts the ring at progress 0 with the same setup
        // arguments.
        try{
            ring_progress_view.setup(165, 15).setProgress(Float.valueOf(bean.credit_score)).start();

        }
        catch (Exception e){
            ring_progress_view.setup(165, 15).setProgress(0).start();
            e.printStackTrace();
        }


        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportProducedSucView.this.onItemClick();
            }
        });

    }


    /**
     * Looks up the two label children inside one bottom row and sets the title and value. Each row
     * passed in must contain both ids for the cast and setText to succeed.
     */
    private void setBottomItem(LinearLayout view,  String desc, String count){

        ((TextView)view.findViewById(R.id.tv_count_desc)).setText(desc);
        ((TextView)view.findViewById(R.id.tv_count)).setText(count);
    }



    /**
     * Opens the report without using the bound bean, so it does not depend on bindData having run.
     */
    @Override
    public void onItemClick() {
          CreditHelper.openReport(getContext());
    }
}
