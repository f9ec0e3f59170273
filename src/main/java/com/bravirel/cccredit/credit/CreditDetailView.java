/*
 * A detail screen section that stacks five report rows: overdue, query, limit, account and period,
 * in that order. Each ReportInfoItemView gets its row index, and a tap on the row opens the
 * matching report activity.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.credit.bean.CreditReportDetailDataBean;
import com.bravirel.cccredit.credit.report.CreditReportAccountActivity;
import com.bravirel.cccredit.credit.report.CreditReportLimitActivity;
import com.bravirel.cccredit.credit.report.CreditReportOverdueActivity;
import com.bravirel.cccredit.credit.report.CreditReportPeriodActivity;
import com.bravirel.cccredit.credit.report.CreditReportQueryRecordActivity;

@LayoutId(layoutId = R.layout.credit_detail_layout_list)
public class CreditDetailView extends BaseItemViewWithBean<CreditReportDetailDataBean> {
    @BindView(R.id.container)
    LinearLayout container;

    public CreditDetailView(Context context, CreditReportDetailDataBean bean) {
        super(context, bean);
    }

    /**
     * Each call appends five more rows, because the container is not cleared first.
     */
    @Override
    protected void bindData(View view, CreditReportDetailDataBean bean) {
        container.addView(new ReportInfoItemView(getContext(), bean.overdue_info, 0));
        container.addView(new ReportInfoItemView(getContext(), bean.query_info, 1));
        container.addView(new ReportInfoItemView(getContext(), bean.limit_info, 2));
        container.addView(new ReportInfoItemView(getContext(), bean.account_info, 3));
        container.addView(new ReportInfoItemView(getContext(), bean.period_info, 4));
    }

    /**
     * One report row. It shows a title, a count split out of its description, and a colored status
     * flag, and it opens a screen chosen by its position.
     */
    public static class ReportInfoItemView extends BaseCreditItemView<CreditReportDetailDataBean.ReportInfoItemBean> {
        int position;

        public ReportInfoItemView(Context context, CreditReportDetailDataBean.ReportInfoItemBean bean, int position) {
            super(context, bean);
            this.position = position;
        }

        @Override
        protected void bindData(View view, CreditReportDetailDataBean.ReportInfoItemBean bean) {
            tvTitle.setText(bean.title);
            // The %s format turns any desc_count value into text, including null.
            tvCount.setText(String.format("%s", bean.desc_count));
            // Removes every occurrence of the count text from desc. For example, desc "3 records"
            // with desc_count 3 leaves " records".
            tvCountDesc.setText(bean.desc.replace(bean.desc_count + "", ""));
            tvFlag.setText(bean.status_text);
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            // setSolidColor also drops any gradient set on the flag.
            tvFlag.getDelegate().setSolidColor(Color.parseColor(bean.status_color));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is read when the row is tapped, not when it is bound. Values
                    // outside 0 to 4 do nothing.
                    switch (position) {
                        case 0:
                            CreditReportOverdueActivity.start(getContext());
                            break;
                        case 1:
                            CreditReportQueryRecordActivity.start(getContext());
                            break;
                        case 2:
                            CreditReportLimitActivity.start(getContext());
                            break;
                        case 3:
                            CreditReportAccountActivity.start(getContext());
                            break;
                        case 4:
                            CreditReportPeriodActivity.start(getContext());
                            break;

                    }
                }
            });
        }
    }
}
