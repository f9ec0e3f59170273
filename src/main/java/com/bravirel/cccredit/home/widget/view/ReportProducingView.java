/*
 * Header card shown while a report is being produced. bindData fills the title, tip and button
 * label from a HeaderBean, wires the button to open the report and starts a Lottie animation.
 * clearResources runs the base class's own cleanup first, then cancels and clears that animation.
 */
package com.bravirel.cccredit.home.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.credit.CreditServiceHelper;
import com.bravirel.cccredit.home.Callback;
import com.bravirel.cccredit.home.bean.HomeModule;

@LayoutId(layoutId = R.layout.layout_main_item_header_producing)
public class ReportProducingView extends BaseItemViewWithBean<HomeModule.HeaderBean> implements Callback {

    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottie_view;

    @Override
    protected void bindData(View view, HomeModule.HeaderBean bean) {
        tvDesc.setText(bean.tip);
        tvCenterTitle.setText(bean.title);
        tvButton.setText(bean.button_title);
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls viewReport directly instead of going through execute(); both reach the
                // same helper call.
                CreditServiceHelper.viewReport(getContext());
            }
        });
        // Starts the animation on each bind; clearResources is the matching stop.
        lottie_view.playAnimation();
    }

    @Override
    public void clearResources() {
        super.clearResources();
        // lottie_view is null after the binding's unbind, so this cleanup can still run once the
        // views are gone.
        if (lottie_view != null) {
            if (lottie_view.isAnimating()) {
                lottie_view.cancelAnimation();
            }
            // clearAnimation is the View method and clears any View animation, separately from
            // Lottie's own cancel above.
            lottie_view.clearAnimation();
        }
    }

    public ReportProducingView(Context context, HomeModule.HeaderBean bean) {
        super(context, bean);
    }


    @Override
    public void execute() {
        CreditServiceHelper.viewReport(getContext());
    }
}
