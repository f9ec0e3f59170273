/*
 * Fetches the limits bean with InnerViewModel's getLimitInfo request and renders it once
 * CreditReportSectionActivity passes a non-null result to populate. The title and header come from
 * limit_info and are skipped when it is absent. Targets and recommendations are always handed to
 * their helpers, and each helper adds nothing when its list is empty.
 */
package com.bravirel.cccredit.credit.report;

import androidx.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;

import com.bravirel.android.http.HttpClient;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.credit.BaseViewModel;
import com.bravirel.cccredit.credit.CreditReportHeaderView;
import com.bravirel.cccredit.credit.bean.CreditReportLimitBean;

import io.reactivex.Single;

/**
 * Limits section of the credit report: header with the usage rate, targets and loan
 * recommendations.
 */
public class CreditReportLimitActivity extends CreditReportSectionActivity<CreditReportLimitBean> {

    /**
     * The base onCreate asks for this class so that ViewModelProviders builds or reuses this
     * screen's InnerViewModel.
     */
    @Override
    protected Class<InnerViewModel> viewModelClass() {
        return InnerViewModel.class;
    }

    @Override
    protected void populate(CreditReportLimitBean report) {
        if (report.limit_info != null) {
            getTitleBar().setTitle(report.limit_info.title);
            // mode 1: desc is the usage rate, e.g. "35%", or empty when there is none
            llContent.addView(new CreditReportHeaderView(this, report.limit_info, 1));
        }
        addTargets(report.limit_targets);
        // "creditlimit" becomes the event group under which taps on recommended loans are logged.
        addRecommendations(report.recommond_info, "creditlimit");
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreditReportLimitActivity.class));
    }

    /**
     * Public and static so that the default view model factory can create it by reflection.
     * createRequest ignores the result LiveData and returns a fresh API request on each call.
     */
    public static class InnerViewModel extends BaseViewModel<CreditReportLimitBean> {
        @Override
        protected Single<CreditReportLimitBean> createRequest(LiveData<CreditReportLimitBean> result) {
            return HttpClient.create(CreditApi.class).getLimitInfo();
        }
    }
}
