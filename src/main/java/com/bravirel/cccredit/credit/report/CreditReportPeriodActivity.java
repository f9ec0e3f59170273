/*
 * Renders the credit-history period section: InnerViewModel fetches the bean with getPeriodInfo,
 * and the base class hands each non-null result to populate. From period_info it sets the title
 * and adds the header, state and first-account views, all skipped together when period_info is
 * null. Targets and recommendations follow, with taps logged under "creditperiod".
 */
package com.bravirel.cccredit.credit.report;

import androidx.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;

import com.bravirel.android.http.HttpClient;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.credit.BaseViewModel;
import com.bravirel.cccredit.credit.CreditReportHeaderView;
import com.bravirel.cccredit.credit.bean.CreditReportPeriodBean;

import io.reactivex.Single;

/**
 * Credit history period section of the credit report: header, period state, first account and
 * period, targets and loan recommendations.
 */
public class CreditReportPeriodActivity extends CreditReportSectionActivity<CreditReportPeriodBean> {

    @Override
    protected Class<InnerViewModel> viewModelClass() {
        return InnerViewModel.class;
    }

    @Override
    protected void populate(CreditReportPeriodBean report) {
        CreditReportPeriodBean.PeriodInfoBean info = report.period_info;
        if (info != null) {
            getTitleBar().setTitle(info.title);
            llContent.addView(new CreditReportHeaderView(this, info));
            // PeriodStateView gets only period_status, which is passed even when null, while
            // PeriodInfoView below takes the whole info bean.
            llContent.addView(new PeriodStateView(this, info.period_status));
            llContent.addView(new PeriodInfoView(this, info));
        }
        addTargets(report.period_targets);
        addRecommendations(report.recommond_info, "creditperiod");
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreditReportPeriodActivity.class));
    }

    /**
     * Created by the view model provider from its class; createRequest ignores the result LiveData
     * and returns the period request.
     */
    public static class InnerViewModel extends BaseViewModel<CreditReportPeriodBean> {
        @Override
        protected Single<CreditReportPeriodBean> createRequest(LiveData<CreditReportPeriodBean> result) {
            return HttpClient.create(CreditApi.class).getPeriodInfo();
        }
    }
}
