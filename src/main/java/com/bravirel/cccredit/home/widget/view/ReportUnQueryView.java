/*
 * Header card for the state where no report has been queried yet. bindData fills the title, tip
 * and button label from a HeaderBean and starts the ring progress view at zero. A tap on the
 * button goes through execute(), which calls checkLoginAndOpenReport rather than viewReport as the
 * other report headers do.
 */
package com.bravirel.cccredit.home.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.RingProgressView;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;
import com.bravirel.cccredit.credit.CreditServiceHelper;
import com.bravirel.cccredit.home.Callback;
import com.bravirel.cccredit.home.bean.HomeModule;

@LayoutId(layoutId = R.layout.layout_main_item_header_unquery)
public class ReportUnQueryView extends BaseItemViewWithBean<HomeModule.HeaderBean> implements Callback {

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
     * Most recent bean given to bindData.
     */
    HomeModule.HeaderBean header;

    public ReportUnQueryView(Context context, HomeModule.HeaderBean bean) {
        super(context, bean);
    }

    @Override
    protected void bindData(View view, HomeModule.HeaderBean bean) {
        header = bean;
        tvCenterTitle.setText(header.title);

        tvDesc.setText(header.tip);
        tvButton.setText(header.button_title);
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the tap through execute so the button and Callback callers share one path.
                execute();
            }
        });

        // On every bind the ring is configured with these dimension values as they stand, reset to
        // zero progress and started again.
        ringProgressView.setDimensions(165.0F, 15.0F)
                .setProgress(0f)
                .start();
    }

    @Override
    public void execute() {
        CreditServiceHelper.checkLoginAndOpenReport(getContext());
    }
}
