/*
 * Home-list header card that fills a title, a tip and a button label from a HeaderBean and opens
 * the credit report when the button is tapped. Its views come from the layout named by LayoutId
 * and are filled by the matching _ViewBinding class, so bindData needs those fields set first. A
 * tap runs execute(), the same Callback entry that outside callers use.
 */
package com.bravirel.cccredit.home.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;
import com.bravirel.cccredit.credit.CreditServiceHelper;
import com.bravirel.cccredit.home.Callback;
import com.bravirel.cccredit.home.bean.HomeModule;

@LayoutId(layoutId = R.layout.layout_main_item_verify_code)
public class ReportProducedWithVerifyCodeView extends BaseItemViewWithBean<HomeModule.HeaderBean> implements Callback {

    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_button)
    RoundTextView tvButton;


    /**
     * Last bean passed to bindData; only bindData writes it.
     */
    private HomeModule.HeaderBean header;


    public ReportProducedWithVerifyCodeView(Context context, HomeModule.HeaderBean bean) {
        super(context, bean);
    }

    @Override
    protected void bindData(View view, HomeModule.HeaderBean bean) {
        header = bean;
        tvButton.setText(header.button_title);
        tvCenterTitle.setText(header.title);
        tvDesc.setText(header.tip);
        // A new listener is set on each bind and replaces the previous one.
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                execute();
            }
        });
    }

    @Override
    public void execute() {
        CreditServiceHelper.viewReport(getContext());
    }
}
