/*
 * Shows the home header for a credit report that could not be produced, with a title, a tip and a
 * round button taken from a HeaderBean. The button's click calls execute, the Callback method.
 * execute has CreditServiceHelper check the login and open the report from this view's context, so
 * outside callers and the button follow the same path.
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

@LayoutId(layoutId = R.layout.layout_main_item_header_fails)
public class ReportProduceFailsView extends BaseItemViewWithBean<HomeModule.HeaderBean> implements Callback {
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_button)
    RoundTextView tvButton;
    private HomeModule.HeaderBean header;

    public ReportProduceFailsView(Context context, HomeModule.HeaderBean bean) {
        super(context, bean);
    }

    @Override
    protected void bindData(View view, HomeModule.HeaderBean header) {
        // The bean is kept in a field, while every text on screen comes from the header argument.
        this.header = header;
        tvCenterTitle.setText(header.title);
        tvDesc.setText(header.tip);
        tvButton.setText(header.button_title);
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                execute();
            }
        });
    }

    /**
     * Uses this view's context, so the report opens from wherever this header is attached.
     */
    @Override
    public void execute() {
        CreditServiceHelper.checkLoginAndOpenReport(getContext());

    }
}
