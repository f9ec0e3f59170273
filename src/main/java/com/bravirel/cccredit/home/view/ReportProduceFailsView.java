/*
 * Shows the home header card for a failed report, filling the title, tip and button text from a
 * HomeModule.HeaderBean. bindData keeps the bean in header, and the button forwards to
 * onItemClick, which passes that stored bean to CreditHelper.queryReport. A tap therefore only
 * carries data after bindData has run.
 */
package com.bravirel.cccredit.home.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.annotation.LayoutId;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.credit.CreditHelper;
import com.bravirel.cccredit.home.HomeCardActions;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.view.widget.roundview.RoundTextView;

/**
 * 报告生成详情 失败态
 */
@LayoutId(R.layout.layout_main_item_header_fails)
public class ReportProduceFailsView extends BaseItemView<HomeModule.HeaderBean> implements HomeCardActions {


    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_button)
    RoundTextView tvButton;
    /**
     * Set in bindData and read in onItemClick. It stays null until the first bind.
     */
    private HomeModule.HeaderBean header;

    public ReportProduceFailsView(Context context, HomeModule.HeaderBean headerBean) {
        super(context, headerBean);
    }

    @Override
    protected void bindData(View itemView, HomeModule.HeaderBean headerBean) {
        this.header = headerBean;
        tvCenterTitle.setText(header.title);
        tvDesc.setText(header.tip);
        tvButton.setText(header.button_title);

        // A new listener is set on every bind and replaces the earlier one, so one tap triggers
        // one query.
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });

    }

    @Override
    public void onItemClick() {
        CreditHelper.queryReport(getContext(),header);
    }
}
