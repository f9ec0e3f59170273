/*
 * Shows the home header card that asks for a verification code, filling title, tip and button text
 * from a HomeModule.HeaderBean. The button forwards to onItemClick, which opens the
 * verification-code page via CreditHelper.openVerifyCode. That call uses only the context, so the
 * tap does not need the stored header.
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

@LayoutId(R.layout.layout_main_item_verify_code)
public class ReportProducedWithVerifyCodeView extends BaseItemView<HomeModule.HeaderBean> implements HomeCardActions {

    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_button)
    RoundTextView tvButton;

    /**
     * Kept from the latest bindData call. The click path in this class does not read it.
     */
    private HomeModule.HeaderBean header;


    public ReportProducedWithVerifyCodeView(Context context, HomeModule.HeaderBean headerBean) {
        super(context, headerBean);
    }

    @Override
    protected void bindData(View itemView, HomeModule.HeaderBean headerBean) {
        header = headerBean;
        tvButton.setText(header.button_title);
        tvCenterTitle.setText(header.title);
        tvDesc.setText(header.tip);
        // Set on every bind, and the new listener replaces the previous one.
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });

    }

    @Override
    public void onItemClick() {
        CreditHelper.openVerifyCode(getContext());//跳转验证码页
    }
}
