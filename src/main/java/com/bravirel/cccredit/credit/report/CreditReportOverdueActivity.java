/*
 * Renders the overdue section: InnerViewModel requests the bean with getOverdueInfo, and the base
 * class passes each successful result to populate, which stacks views into llContent in order.
 * Every view built from overdue_info is skipped when it is null. The state view is added even when
 * overdue_status is null, but the accounts view only when details has entries. Targets and
 * recommendations come last.
 */
package com.bravirel.cccredit.credit.report;

import androidx.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;

import com.bravirel.android.http.HttpClient;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.credit.BaseViewModel;
import com.bravirel.cccredit.credit.CreditReportHeaderView;
import com.bravirel.cccredit.credit.OverdueAccountsView;
import com.bravirel.cccredit.credit.OverdueStateView;
import com.bravirel.cccredit.credit.bean.CreditReportOverdueBean;

import io.reactivex.Single;

/**
 * Overdue section of the credit report: header, overdue state, overdue accounts, targets and loan
 * recommendations.
 */
public class CreditReportOverdueActivity extends CreditReportSectionActivity<CreditReportOverdueBean> {

    @Override
    protected Class<InnerViewModel> viewModelClass() {
        return InnerViewModel.class;
    }

    @Override
    protected void populate(CreditReportOverdueBean report) {
        CreditReportOverdueBean.OverdueInfoBean info = report.overdue_info;
        if (info != null) {
            getTitleBar().setTitle(info.title);
            llContent.addView(new CreditReportHeaderView(this, info));
            llContent.addView(new OverdueStateView(this, info.overdue_status));
            // Both a null and an empty details list leave out the accounts view.
            if (info.details != null && !info.details.isEmpty()) {
                llContent.addView(new OverdueAccountsView(this, info.details));
            }
        }
        addTargets(report.overdue_targets);
        // Taps on the recommended loans are logged under "creditoverdue".
        addRecommendations(report.recommond_info, "creditoverdue");
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreditReportOverdueActivity.class));
    }

    /**
     * Built by the view model provider from its class; createRequest ignores the result argument
     * and returns a new overdue request on each call.
     */
    public static class InnerViewModel extends BaseViewModel<CreditReportOverdueBean> {
        @Override
        protected Single<CreditReportOverdueBean> createRequest(LiveData<CreditReportOverdueBean> result) {
            return HttpClient.create(CreditApi.class).getOverdueInfo();
        }
    }
}
