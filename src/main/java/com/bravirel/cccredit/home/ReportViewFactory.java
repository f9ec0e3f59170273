/*
 * Maps the header's user_status to one of five report header views. Seven codes are handled: 0 and
 * 5 share the not-yet-queried view, 1 and 6 share the producing view, 2 needs a verify code, 3 is
 * failure and 4 is success. Each private helper only constructs its view, passing the context and
 * bean unchanged.
 */
package com.bravirel.cccredit.home;

import android.content.Context;

import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.home.widget.view.ReportProduceFailsView;
import com.bravirel.cccredit.home.widget.view.ReportProducedSucView;
import com.bravirel.cccredit.home.widget.view.ReportProducedWithVerifyCodeView;
import com.bravirel.cccredit.home.widget.view.ReportProducingView;
import com.bravirel.cccredit.home.widget.view.ReportUnQueryView;

public class ReportViewFactory {
    // Picks the header view matching the user's report status; unknown statuses yield null.
    public static BaseItemView create(Context context, HomeModule.HeaderBean headerBean) {
        BaseItemView view = null;
        // A null headerBean throws NullPointerException here, before any view is made.
        switch (headerBean.user_status) {
            case 0:
            case 5:
                view = createUnQueryView(context, headerBean);
                break;
            case 1:
            case 6:
                view = createProducingView(context, headerBean);
                break;
            case 2:
                view = createProducedWithVerifyCodeView(context, headerBean);
                break;
            case 3:
                view = createProduceFailsView(context, headerBean);
                break;
            case 4:
                view = createProducedSucView(context, headerBean);
                break;
        }
        return view;
    }

    private static BaseItemView createProducedSucView(Context context, HomeModule.HeaderBean headerBean) {
        return new ReportProducedSucView(context, headerBean);
    }

    private static BaseItemView createProduceFailsView(Context context, HomeModule.HeaderBean headerBean) {
        return new ReportProduceFailsView(context, headerBean);
    }

    private static BaseItemView createProducedWithVerifyCodeView(Context context, HomeModule.HeaderBean headerBean) {
        return new ReportProducedWithVerifyCodeView(context, headerBean);
    }

    private static BaseItemView createProducingView(Context context, HomeModule.HeaderBean headerBean) {
        return new ReportProducingView(context, headerBean);
    }


    private static BaseItemView createUnQueryView(Context context, HomeModule.HeaderBean headerBean) {
        return new ReportUnQueryView(context, headerBean);
    }
}
