/*
 * Displays one period summary. The constructor hands the bean to the base class, and bindData
 * copies five of its fields into the text views: the first credit account and its name, the
 * period, and the from and end values. Each field is set as given, with no formatting or null
 * checks.
 */
package com.bravirel.cccredit.credit.report;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.NoPaddingTextView;
import com.bravirel.cccredit.credit.bean.CreditReportPeriodBean;

@LayoutId(layoutId = R.layout.credit_report_period_view_layout)
class PeriodInfoView extends BaseItemViewWithBean<CreditReportPeriodBean.PeriodInfoBean> {
    @BindView(R.id.tv_title_left)
    NoPaddingTextView tvTitleLeft;
    @BindView(R.id.tv_count)
    NoPaddingTextView tvCount;
    @BindView(R.id.tv_time_left)
    NoPaddingTextView tvTimeLeft;
    @BindView(R.id.tv_time_right)
    NoPaddingTextView tvTimeRight;
    @BindView(R.id.tv_title)
    NoPaddingTextView tvTitle;

    public PeriodInfoView(Context context, CreditReportPeriodBean.PeriodInfoBean data) {
        super(context, data);
    }

    @Override
    protected void bindData(View itemView, CreditReportPeriodBean.PeriodInfoBean data) {
        tvTitleLeft.setText(data.first_credit_account);
        tvTitle.setText(data.first_credit_account_name);
        tvCount.setText(data.period);
        tvTimeLeft.setText(data.from);
        tvTimeRight.setText(data.end);
    }
}
