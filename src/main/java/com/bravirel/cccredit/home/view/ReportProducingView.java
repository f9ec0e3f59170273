/*
 * Shows the home header card while a report is being produced: text from a HomeModule.HeaderBean
 * plus a Lottie animation started on each bind. Both the button and onItemClick open the
 * verification-code page through CreditHelper.openVerifyCode. onRecycle stops and clears the
 * animation, pairing with the playAnimation call in bindData.
 */
package com.bravirel.cccredit.home.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.annotation.LayoutId;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.credit.CreditHelper;
import com.bravirel.cccredit.home.HomeCardActions;
import com.bravirel.cccredit.home.bean.HomeModule;

/**
 * 报告生成详情  生成技中
 */
@LayoutId(R.layout.layout_main_item_header_producing)
public class ReportProducingView extends BaseItemView<HomeModule.HeaderBean> implements HomeCardActions {


    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_button)
    TextView tvButton;

    @BindView(R.id.lottie_view)
    LottieAnimationView lottie_view;

    public ReportProducingView(Context context, HomeModule.HeaderBean headerBean) {
        super(context, headerBean);
    }

    @Override
    protected void bindData(View itemView, HomeModule.HeaderBean headerBean) {

              tvDesc.setText(headerBean.tip);
              tvCenterTitle.setText(headerBean.title);
              tvButton.setText(headerBean.button_title);

              // The button calls CreditHelper.openVerifyCode directly instead of going through
              // onItemClick. Both lead to the same call, so a change to one must be copied to the
              // other.
              tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreditHelper.openVerifyCode(getContext());
            }
        });

        // Started after the text is set. onRecycle is the counterpart that stops it.
        lottie_view.playAnimation();

    }



    /**
     * The base class's onRecycle runs first. The null check covers a view whose bindings unbind
     * has already cleared.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        if(lottie_view != null){
            // cancelAnimation runs only while the animation is playing. clearAnimation then runs
            // in either case.
            if(lottie_view.isAnimating()){
                lottie_view.cancelAnimation();
            }
            lottie_view.clearAnimation();
        }
    }

    @Override
    public void onItemClick() {
        CreditHelper.openVerifyCode(getContext());
    }
}
