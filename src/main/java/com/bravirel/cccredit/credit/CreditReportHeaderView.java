/*
 * Fills one title row of the report detail with a title, a count split out of its description, and
 * a colored status label. displayMode chooses how desc is split. The value 1 handles text with and
 * without a percent sign; any other value always shows desc_count as the count.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;
import com.bravirel.cccredit.credit.bean.ReportHeaderBean;

@LayoutId(layoutId = R.layout.credit_report_detail_header_title)
public class CreditReportHeaderView extends BaseItemViewWithBean<ReportHeaderBean> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_count_desc)
    TextView tvCountDesc;
    @BindView(R.id.tv_flag)
    RoundTextView tvFlag;

    int displayMode = 0;

    public CreditReportHeaderView(Context context, ReportHeaderBean data) {
        super(context, data);
    }

    public CreditReportHeaderView(Context context, ReportHeaderBean data, int displayMode) {
        super(context, data);
        this.displayMode = displayMode;
    }

    @Override
    protected void bindData(View view, ReportHeaderBean value) {
        tvTitle.setText(value.title);
        tvTitle.getPaint().setFakeBoldText(true);
        // In mode 1, desc_count 35 with desc "35%" shows "35" in tvCount and "%" beside it. A desc
        // without % is shown whole in tvCount, and an empty desc shows the placeholder with an
        // empty description.
        if (displayMode == 1) {
            if (TextUtils.isEmpty(value.desc)) {
                tvCount.setText("暂无");
                tvCountDesc.setText("");
            } else if (value.desc.contains("%")) {
                tvCount.setText(value.desc_count + "");
                tvCountDesc.setText(value.desc.replace(value.desc_count + "", ""));
            } else {
                tvCount.setText(value.desc);
                tvCountDesc.setText("");
            }
        } else {
            // replace removes every occurrence of the count's text, not just the first. An empty
            // desc leaves tvCountDesc unchanged.
            tvCount.setText(value.desc_count + "");
            if (!TextUtils.isEmpty(value.desc)) {
                tvCountDesc.setText(value.desc.replace(value.desc_count+"", ""));
            }
        }
        tvFlag.setText(value.status_text);
        // status_color must be a string that Color.parseColor accepts, such as #RRGGBB, otherwise
        // it throws.
        tvFlag.getDelegate().setBackgroundColor(Color.parseColor(value.status_color));

    }

}
