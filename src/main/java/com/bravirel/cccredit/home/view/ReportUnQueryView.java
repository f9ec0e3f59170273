/*
 * Shows the home header card for a report that has not been queried: title, tip and button text
 * from a HomeModule.HeaderBean, with the score ring drawn at zero. The button calls onItemClick,
 * which sends the bean stored by bindData to CreditHelper.queryReport. This is the same action the
 * failed-report card uses.
 */
package com.bravirel.cccredit.home.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.annotation.LayoutId;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.common.widget.RingProgressView;
import com.bravirel.cccredit.credit.CreditHelper;
import com.bravirel.cccredit.home.HomeCardActions;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.view.widget.roundview.RoundTextView;

/**报告生成详情 未 查询成功的*/
@LayoutId(R.layout.layout_main_item_header_unquery)
public class ReportUnQueryView extends BaseItemView<HomeModule.HeaderBean> implements HomeCardActions {


    @BindView(R.id.ring_progress_view)
    RingProgressView ringProgressView;

    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;

    @BindView(R.id.tv_center_desc)
    TextView tvCenterDesc;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_button)
    RoundTextView tvButton;
    /**
     * Package-private and set in bindData. onItemClick relies on a prior bind to have a bean to
     * pass.
     */
    HomeModule.HeaderBean header;

    public ReportUnQueryView(Context context, HomeModule.HeaderBean headerBean) {
        super(context, headerBean);
    }

    @Override
    protected void bindData(View itemView, HomeModule.HeaderBean headerBean) {

        this.header = headerBean;
        tvCenterTitle.setText(header.title);
        tvDesc.setText(header.tip);
        tvButton.setText(header.button_title);

        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });

        // The ring always starts at progress 0 here. It uses the same setup arguments the success
        // card uses for a real score.
        ringProgressView.setup(165, 15).setProgress(0).start();

    }


    @Override
    public void onItemClick() {
        CreditHelper.queryReport(getContext(),header);
    }
}
